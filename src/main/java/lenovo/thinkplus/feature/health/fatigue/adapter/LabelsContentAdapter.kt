/*
 * Shows each string of the given list in tvName of an ItemBreathLabelContentBinding row. The list
 * goes straight to BaseAdapter as its data, and convert only sets the text.
 */
package lenovo.thinkplus.feature.health.fatigue.adapter

import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.health.databinding.ItemBreathLabelContentBinding

class LabelsContentAdapter(labels: MutableList<String>) :
    BaseAdapter<String, ItemBreathLabelContentBinding>(
        ItemBreathLabelContentBinding::inflate,
        labels,
    ) {

    override fun convert(holder: BaseViewHolder<ItemBreathLabelContentBinding>, item: String) {
        holder.binding.tvName.text = item
    }
}
