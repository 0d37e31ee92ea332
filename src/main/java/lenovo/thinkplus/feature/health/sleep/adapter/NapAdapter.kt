/*
 * Binds each SleepTypeData item to an ItemSleepNapBinding row. convert asks getDuration for a pair
 * of strings and writes the first to tvNapSleepValue and the second, a start-end time range, to
 * tvNapSleepParagraph.
 */
package lenovo.thinkplus.feature.health.sleep.adapter

import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.commonui.chart.data.SleepTypeData
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.ItemSleepNapBinding

class NapAdapter :
    BaseAdapter<SleepTypeData, ItemSleepNapBinding>(ItemSleepNapBinding::inflate) {
    override fun convert(holder: BaseViewHolder<ItemSleepNapBinding>, item: SleepTypeData) {

        var (title, des) = getDuration(item.duration, item.sleepTime)
        holder.binding.tvNapSleepValue.text = title
        holder.binding.tvNapSleepParagraph.text = des
    }

    /**
     * Splits duration into hours and minutes with integer division and remainder, leaving out a
     * zero part. For example, 95 gives "1" + shuimian_xiaoshi + "35" + shuimian_fenzhong, 60 gives
     * only the hours part, and 0 gives an empty title.
     */
    private fun getDuration(duration: Int, sleepTime: Long): Pair<String, String> {
        val h = duration / 60
        val m = duration % 60
        val durationStr = StringBuilder()
        val desStr = StringBuilder()
        if (h > 0) {
            durationStr.append(h)
                .append(context.getString(R.string.shuimian_xiaoshi))
        }
        if (m > 0) {
            durationStr.append(m)
                .append(context.getString(R.string.shuimian_fenzhong))
        }
        val startTime = DateUtil.toString(sleepTime * 1000, "HH:mm")
        // The end time adds duration * 60 to sleepTime before the same * 1000 scaling, so duration
        // counts as minutes in sleepTime's unit; 95 adds 5700.
        val endTime = DateUtil.toString((sleepTime + duration * 60) * 1000, "HH:mm")
        var durationSpan = durationStr.toString()
        desStr.append(startTime).append("-").append(endTime)
        return Pair(durationSpan, desStr.toString())
    }
}
