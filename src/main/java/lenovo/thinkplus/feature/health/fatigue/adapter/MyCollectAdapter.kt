/*
 * Binds collected or listened music items into ItemMyCollectBinding rows. Each row shows the
 * cover, every listLabel entry through a nested LabelsAdapter, a member card, the duration in
 * minutes and the name. The play button's id is registered as a child click view when the adapter
 * is created.
 */
package lenovo.thinkplus.feature.health.fatigue.adapter

import android.text.TextUtils
import android.view.View
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.ItemMyCollectBinding

/**
 * 收藏/我听过
 */

class MyCollectAdapter : BaseAdapter<BasicResponse.MusicItemBean, ItemMyCollectBinding>(
    ItemMyCollectBinding::inflate,
) {
    init {
        addChildClickViewIds(R.id.ivPlay)
    }

    override fun convert(
        holder: BaseViewHolder<ItemMyCollectBinding>,
        item: BasicResponse.MusicItemBean,
    ) {
        ImageUtil.load(holder.binding.ivCover, item.cover)
        if (!TextUtils.isEmpty(item.listLabel)) {
            holder.binding.labelsView.visibility = View.VISIBLE
            // Unlike the breath-train list, all comma-separated labels are kept here. A null or
            // empty listLabel hides the view instead.
            val list = item.listLabel!!.split(",").toMutableList()
            holder.binding.labelsView.adapter = LabelsAdapter(list)
        } else {
            holder.binding.labelsView.visibility = View.GONE
        }
        //竖向滑动时，让父类ViewGroup处理此事件
        holder.binding.labelsView.setOnTouchListener { _, event ->
            holder.binding.root.onTouchEvent(event)
        }
        // The card shows only when memberEnable is exactly 1; any other value removes it from
        // layout.
        holder.binding.vipCardView.visibility = if (item.memberEnable == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Minutes come from duration / 60 plus a unit string. For an integer duration of 150 this
        // gives 2, and the remainder is dropped.
        holder.binding.tvDuration.text = "${item.duration / 60}${context.getString(R.string.home_fenzhong)}"
        holder.binding.tvName.text = item.name
    }
}
