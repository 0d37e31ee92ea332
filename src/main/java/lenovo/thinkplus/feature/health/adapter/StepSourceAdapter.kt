/*
 * Lists step data sources, showing each StepSourceBean with a phone or watch icon and a display
 * name.
 */
package lenovo.thinkplus.feature.health.adapter

import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.bean.StepSourceBean
import lenovo.thinkplus.feature.health.databinding.DialogAdapterStepSourceItemBinding

class StepSourceAdapter :
    BaseAdapter<StepSourceBean, DialogAdapterStepSourceItemBinding>({ inflater, parent, boolean ->
        DialogAdapterStepSourceItemBinding.inflate(inflater, parent, boolean)
    }) {
    override fun convert(
        holder: BaseViewHolder<DialogAdapterStepSourceItemBinding>,
        item: StepSourceBean
    ) {
        // Only stepType 1 selects the phone icon; every other value, including unknown ones, gets
        // the watch icon.
        holder.binding.icon.setImageResource(
            if (item.stepType == 1) {
                R.drawable.ic_step_source_phone
            } else {
                R.drawable.ic_step_source_watch
            }
        )
        // The match is case-sensitive: only the exact name "phone" becomes "Phone", and any other
        // name is shown unchanged.
        holder.binding.name.text = if (item.stepName == "phone") {
            "Phone"
        } else {
            item.stepName
        }
    }
}
