/*
 * Binds a list of label strings to ItemBreathLabelExplanationBinding rows. The constructor passes
 * the list to BaseAdapter, and convert writes each string into the row's tvName unchanged.
 */
package lenovo.thinkplus.feature.health.fatigue.adapter

import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.health.databinding.ItemBreathLabelExplanationBinding

class LabelsExplanationAdapter(labels: MutableList<String>) :
    BaseAdapter<String, ItemBreathLabelExplanationBinding>(
        ItemBreathLabelExplanationBinding::inflate,
        labels,
    ) {

    override fun convert(
        holder: BaseViewHolder<ItemBreathLabelExplanationBinding>,
        item: String,
    ) {
        holder.binding.tvName.text = item
    }
}
