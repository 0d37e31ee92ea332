/*
 * Binds AI dial styles into a list, sizing each card to one shared width and marking the selected
 * item.
 */
package lenovo.thinkplus.feature.device.aigc

import android.view.View
import lenovo.thinkplus.common.network.entity.aigc.AiDialBean
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ItemAiDialPlateBinding

class AiDialAdapter : BaseAdapter<AiDialBean, ItemAiDialPlateBinding>(ItemAiDialPlateBinding::inflate) {
    /**
     * When true, every row shows the default style image in place of the item's own icon.
     */
    var boolean = false
    /**
     * Stays 0 until setWidth is called, and only rows bound after that call get the new width.
     */
    private var mWidth = 0
    fun setWidth(width: Int) {
        mWidth = width
    }

    override fun convert(holder: BaseViewHolder<ItemAiDialPlateBinding>, item: AiDialBean) {
        holder.binding.itemAiCv.layoutParams.width = mWidth
        if (boolean) {
            ImageUtil.load(context,
                R.drawable.ic_ai_style_default,
                holder.binding.itemAiAidlIv)
        } else {
            ImageUtil.load(context, item.icon, holder.binding.itemAiAidlIv)
        }
        holder.binding.itemAiAidlTv.text = item.name
        holder.binding.itemAiAidlSelect.visibility = if (item.select) View.VISIBLE else View.GONE
    }
}
