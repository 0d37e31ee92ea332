/*
 * Binds dial category models into cells that each hold an icon and a label, with each cell's width
 * set to the window width divided by 4.5. A remote icon URL is loaded first. A non-zero local
 * drawable id then overrides it, and empty values clear the icon or the label.
 */
package lenovo.thinkplus.feature.device.dial.adpater

import android.text.TextUtils
import android.view.ViewGroup

import com.bumptech.glide.Glide

import lenovo.thinkplus.common.network.entity.device.dial.DialTypeModel
import lenovo.thinkplus.commonui.databinding.ItemCategoryIconBinding
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder

class DialTypeAdapter : BaseAdapter<DialTypeModel, ItemCategoryIconBinding>{
    /**
     * The same list instance handed to the base adapter.
     */
    var list:MutableList<DialTypeModel>
    constructor(list: MutableList<DialTypeModel>):super(ItemCategoryIconBinding::inflate, list){
        this.list = list
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemCategoryIconBinding> {
        val viewHolder = super.onCreateDefViewHolder(parent, viewType)
        // Float division and then truncation: a 1080-px window gives 240-px cells, so four whole
        // cells and half of a fifth fit across.
        viewHolder.itemView.layoutParams.width = (UIHelper.getWindowWidth(context) / 4.5f).toInt()
        return viewHolder
    }

    override fun convert(helper: BaseViewHolder<ItemCategoryIconBinding>, item: DialTypeModel) {
        if (!TextUtils.isEmpty(item.icon)) {
            Glide.with(context).load(item.icon).into(helper.binding.ivTypeIcon)
        } else {
            Glide.with(context).clear(helper.binding.ivTypeIcon)
        }
        // A local drawable resource, when set, replaces the remote icon
        if (item.iconLocal != 0) {
            // Glide cancels the earlier request on the same ImageView. When both the URL and the
            // local id are set, only this load is shown.
            Glide.with(context).load(item.iconLocal).into(helper.binding.ivTypeIcon)
        }
        if (!TextUtils.isEmpty(item.name)) {
            // Empty names reset the label, so recycled cells never show the previous category's
            // text.
            helper.binding.tvTypeLabel.text = item.name
        } else {
            helper.binding.tvTypeLabel.text = ""
        }
    }
}
