/*
 * Binds the user's dial models into cards. Each card's main layout takes its width from the
 * constructor and fills its parent's height, and the image is loaded through ImageUtil.
 */
package lenovo.thinkplus.feature.device.dial.adpater

import android.view.ViewGroup

import lenovo.thinkplus.common.network.entity.device.DialModel
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.databinding.ItemMarketDialListBinding

class MyDialListAdapter(val width: Int) : BaseAdapter<DialModel, ItemMarketDialListBinding > (ItemMarketDialListBinding::inflate) {

    override fun convert(helper: BaseViewHolder<ItemMarketDialListBinding>, item: DialModel) {
        // The size is applied again on every bind, so every recycled card has the same width,
        // whatever it was given before.
        UIHelper.setViewSize(helper.binding.llMain, width, ViewGroup.LayoutParams.MATCH_PARENT)
        ImageUtil.load(context, item.imgUrl, helper.binding.ivImage)
        helper.binding.tvTitle.text = item.name
    }
}
