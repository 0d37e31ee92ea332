/*
 * Shows one label string per ItemBreathLabelBinding row in tvName. FatigueBreathTrainAdapter and
 * MyCollectAdapter each create one for every bound item from its comma-split labels.
 */
package lenovo.thinkplus.feature.health.fatigue.adapter

import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.health.databinding.ItemBreathLabelBinding

class LabelsAdapter(labels: MutableList<String>) :
    BaseAdapter<String, ItemBreathLabelBinding>(ItemBreathLabelBinding::inflate, labels) {
    override fun convert(holder: BaseViewHolder<ItemBreathLabelBinding>, item: String) {
        holder.binding.tvName.text = item
    }
}
