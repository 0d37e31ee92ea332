/*
 * Shows one row per step source, where each item is a group of HealthData records; the first
 * record supplies the name and icon, and the whole group supplies the step total.
 */
package lenovo.thinkplus.feature.health.adapter

import android.view.View
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.AdapterStepFromItemBinding

class StepTypeAdapter :
    BaseAdapter<List<HealthData>, AdapterStepFromItemBinding>({ inflater, parent, boolean ->
        AdapterStepFromItemBinding.inflate(inflater, parent, boolean)
    }) {

    override fun convert(
        holder: BaseViewHolder<AdapterStepFromItemBinding>,
        item: List<HealthData>
    ) {
        // An empty group throws here, because the first record is read without a check.
        val mac = item[0].mac
        holder.binding.stepFromType.text = item[0].getOtherValueString("device_name")
        // Sums value_step_shallow across the group, so records of 1200 and 300 show as 1500
        // followed by the unit string.
        holder.binding.stepTv.text =
            item.sumOf { it.getValue("value_step_shallow") }
                .toString() + context.getString(R.string.qinyou_bu)
        // Hides the divider on the last row only.
        holder.binding.lineView.visibility = if (getItemPosition(item) == data.size - 1) {
            View.GONE
        } else {
            View.VISIBLE
        }
        holder.binding.stepIv.setImageResource(if (mac == "Phone") {
            R.mipmap.ic_phone_icon
        } else {
            R.mipmap.ic_watch_icon
        })
    }

}
