/*
 * Binds dial modules into rows showing a name and an icon loaded with Glide. A light-grey
 * background marks the module whose isSelect flag is set, and every other row is plain white.
 */
package lenovo.thinkplus.feature.device.dial.adpater

import android.graphics.Color

import com.bumptech.glide.Glide

import lenovo.thinkplus.common.network.entity.device.dial.DialModule
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.databinding.ItemDialSmallModelBinding

class SmallModelAdapter :
    BaseAdapter<DialModule, ItemDialSmallModelBinding> {
    constructor() : super(ItemDialSmallModelBinding::inflate)

    /**
     * Parsed once per adapter instance rather than on every bind.
     */
    private val selectColor = Color.parseColor("#F6F6F6")

    override fun convert(helper: BaseViewHolder<ItemDialSmallModelBinding>, item: DialModule) {
        helper.binding.tvModel.text = item.name
        Glide.with(context).load(item.icon).into(helper.binding.ivModel)
        // Both outcomes write the background, so recycled rows never carry over the highlight.
        helper.binding.root.setBackgroundColor(if (item.isSelect) selectColor else Color.WHITE)
    }
}
