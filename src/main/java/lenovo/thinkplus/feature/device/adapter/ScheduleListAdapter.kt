/*
 * Binds one schedule entry per row: its title, a time range or all-day label, and a type marker.
 * The marker's drawable and the visibility of fromLayout are chosen by the holiday flag first,
 * then by source.
 */
package lenovo.thinkplus.feature.device.adapter

import android.view.View
import lenovo.thinkplus.common.network.entity.schedule.ScheduleModel
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.AdapterScheduleListItemDialogBinding

class ScheduleListAdapter :
    BaseAdapter<ScheduleModel, AdapterScheduleListItemDialogBinding>(AdapterScheduleListItemDialogBinding::inflate) {
    override fun convert(
        holder: BaseViewHolder<AdapterScheduleListItemDialogBinding>, item: ScheduleModel
    ) {
        holder.binding.title.text = item.title
        // Times are in seconds and are multiplied by 1000 before DateUtil formats them. A non-null
        // invented time takes precedence, so startInventedTime 3600 with startTime 0 formats
        // 3600000 ms. An allDay of 1 shows the all_day string instead.
        holder.binding.timeTv.text =
            if (item.allDay == 1) context.getString(R.string.all_day) else "${
                DateUtil.toString(
                    (item.startInventedTime ?: item.startTime) * 1000, "HH:mm"
                )
            } - ${
                DateUtil.toString((item.endInventedTime ?: item.endTime) * 1000, "HH:mm")
            }"
        // Order matters: a holiday wins even when source is 2. A null isHoliday counts as not a
        // holiday, and only the final branch hides fromLayout.
        if (item.isHoliday == true) {
            holder.binding.typeSignIv.setImageResource(R.drawable.shape_56c256_s_c2efc2_o)
            holder.binding.fromLayout.visibility = View.VISIBLE
        } else if (item.source == 2) {
            holder.binding.typeSignIv.setImageResource(R.drawable.shape_329dfd_s_def1ff_o)
            holder.binding.fromLayout.visibility = View.VISIBLE
        } else {
            holder.binding.typeSignIv.setImageResource(R.drawable.shape_ff7300_s_ffecd2_o)
            holder.binding.fromLayout.visibility = View.GONE
        }
    }
}
