/*
 * Formats HealthData records into detail rows. The healthType, fixed at construction, chooses
 * which stored value is read and how the title and the time range are built. Record times are
 * seconds and are scaled to milliseconds. An unlisted healthType sets only the start time and the
 * divider, and leaves the title untouched.
 */
package lenovo.thinkplus.feature.health.adapter

import android.view.View
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.AdapterHealthDetailItemBinding

/**
 * 总预览页面
 */
class HealthTotalDetailAdapter(private var healthType: Int) :
    BaseAdapter<HealthData, AdapterHealthDetailItemBinding>(AdapterHealthDetailItemBinding::inflate) {
    override fun convert(
        holder: BaseViewHolder<AdapterHealthDetailItemBinding>,
        item: HealthData
    ) {
        with(holder.binding) {
            content.text = DateUtil.toString(item.time * 1000, "HH:mm")
            when (healthType) {
                //计步
                10000 -> {
                    title.text = item.getValue("value_step_shallow").toString() + context.getString(R.string.set_bu)

                }
                //睡眠
                10005 -> {
                    val value = item.getValue("value_duration")
                    // value_duration is treated as minutes. For example, 135 gives 2 hours and 15
                    // minutes, and the end time is the start plus 135 × 60000 ms.
                    title.text = (value / 60).toString() + context.getString(R.string.hour) + (value % 60) + context.getString(R.string.min)
                    content.text = DateUtil.toString(item.time * 1000, "HH:mm") + "-" + DateUtil.toString(item.time * 1000 + value * 60000, "HH:mm")
                }
                //心率
                20013 -> {
                    title.text = context.getString(R.string.heart_times, item.getValue("value_is_activity_finish").toString())
                    // The range always spans one hour from the record's time, because 3600 seconds
                    // are added before scaling.
                    content.text = DateUtil.toString(item.time * 1000, "HH:mm") + "-" + DateUtil.toString((item.time + 3600) * 1000, "HH:mm")
                }
            }
            line.visibility = if (getItemPosition(item) == data.size - 1) View.GONE else View.VISIBLE

        }

    }

}
