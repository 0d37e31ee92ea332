/*
 * Shows draggable contacts with name, phone and an SOS marker; the delete and SOS icons are
 * registered as child click targets, so the owner handles them through the adapter's child click
 * listener.
 */
package lenovo.thinkplus.feature.device.adapter

import lenovo.thinkplus.common.temp.model.ContactModel
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ItemContactBinding
import com.chad.library.adapter.base.module.DraggableModule

class ContactAdapter : BaseAdapter<ContactModel, ItemContactBinding>(ItemContactBinding::inflate),
    DraggableModule {
    init {
        addChildClickViewIds(R.id.iv_del)
        addChildClickViewIds(R.id.iv_sos)
    }

    override fun convert(holder: BaseViewHolder<ItemContactBinding>, item: ContactModel) {
        holder.binding.tvName.text = item.name
        var phone: String = item.phone
        // Only the displayed text loses the "+86" prefix; item.phone keeps it, so "+86123" shows
        // as "123".
        if (phone.startsWith("+86")) {
            phone = phone.substring(3)
        }
        holder.binding.tvPhone.text = phone
        if(item.sos){
            holder.binding.ivSos.setImageResource(R.drawable.ic_sos_show)
        }else{
            holder.binding.ivSos.setImageResource(R.drawable.ic_sos_hide)
        }
    }
}
