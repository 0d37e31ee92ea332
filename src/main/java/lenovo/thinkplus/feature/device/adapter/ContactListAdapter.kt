/*
 * Shows contacts as name, full phone and a checkbox that mirrors each model's check flag; unlike
 * ContactAdapter, it keeps any country prefix.
 */
package lenovo.thinkplus.feature.device.adapter

import lenovo.thinkplus.common.temp.model.ContactModel
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.databinding.ItemContactListBinding

class ContactListAdapter : BaseAdapter<ContactModel, ItemContactListBinding>(ItemContactListBinding::inflate){
    override fun convert(holder: BaseViewHolder<ItemContactListBinding>, item: ContactModel) {
        holder.binding.apply {
            tvName.text = item.name
            tvPhone.text = item.phone
            // The box is set from the model only; nothing here writes a toggle back to item.check.
            cbOk.isChecked = item.check
        }
    }
}
