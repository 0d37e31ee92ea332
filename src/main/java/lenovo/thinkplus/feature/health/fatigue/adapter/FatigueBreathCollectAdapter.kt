package lenovo.thinkplus.feature.health.fatigue.adapter

import android.view.View
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.ItemMyCollectBinding

/**
 * 收藏横向列表：封面、名称、时长（秒→分钟）、会员角标；播放按钮作为子控件点击
 */
class FatigueBreathCollectAdapter : BaseAdapter<BasicResponse.MusicItemBean, ItemMyCollectBinding>(ItemMyCollectBinding::inflate) {
    init {
        addChildClickViewIds(R.id.ivPlay)
    }

    override fun convert(holder: BaseViewHolder<ItemMyCollectBinding>, item: BasicResponse.MusicItemBean) {
        ImageUtil.load(holder.binding.ivCover, item.cover)
        holder.binding.labelsView.visibility = View.GONE
        holder.binding.vipCardView.visibility = if (item.memberEnable == 1) View.VISIBLE else View.GONE
        holder.binding.tvDuration.text = "${item.duration / 60}${context.getString(R.string.home_fenzhong)}"
        holder.binding.tvName.text = item.name
    }
}
