/*
 * Binds BasicResponse.MusicItemBean items into ItemSleepMusicBinding rows that show a cover, label
 * chips, a member badge, a play count, a length and a name. R.id.ivPlay is registered as a child
 * click view once at construction, while all row content is set again on each bind in convert.
 */
package lenovo.thinkplus.feature.health.sleep.adapter

import android.text.TextUtils
import android.view.View

import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.ItemSleepMusicBinding
import lenovo.thinkplus.feature.health.fatigue.adapter.LabelsAdapter
import lenovo.thinkplus.feature.health.util.NumberConvertUtil

class SleepMusicAdapter :
    BaseAdapter<BasicResponse.MusicItemBean, ItemSleepMusicBinding>(ItemSleepMusicBinding::inflate) {


    init {
        addChildClickViewIds(R.id.ivPlay)
    }


    override fun convert(holder: BaseViewHolder<ItemSleepMusicBinding>, item: BasicResponse.MusicItemBean) {
        ImageUtil.load(holder.binding.ivCover, item.cover)

        // TextUtils.isEmpty is true for both null and "", so the labels are built only when text
        // is present. For example, "a,b" becomes a LabelsAdapter over ["a", "b"], and a new
        // adapter is created on every bind.
        if (!TextUtils.isEmpty(item.listLabel)) {
            holder.binding.labelsView.visibility = View.VISIBLE
            val adapter: LabelsAdapter =
                LabelsAdapter(item.listLabel!!.split(",").toMutableList())
            holder.binding.labelsView.adapter = adapter
        } else {
            holder.binding.labelsView.visibility = View.GONE
        }

        // The listener returns the root's onTouchEvent result, so the labels list consumes a touch
        // only when the root does.
        holder.binding.labelsView.setOnTouchListener { _, event ->
            // 委托给父布局，让父布局能处理事件
            holder.binding.root.onTouchEvent(event)
        }

        holder.binding.vipCardView.visibility =
            if (item.memberEnable == 1) View.VISIBLE else View.GONE
        holder.binding.tvNum.text =
            NumberConvertUtil.formatNum(item.playTimes.toString(), false)
        // duration is divided by 60 and truncated, so 150 shows "2" followed by home_fenzhong.
        holder.binding.tvDuration.text =
            (item.duration / 60).toString() + context.getString(R.string.home_fenzhong)
        holder.binding.tvName.text = item.name

    }
}
