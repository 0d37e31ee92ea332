/*
 * Binds each EQ setting row, and the item's isCustom flag decides the title color and whether the
 * divider and check mark appear; check drives the mark's selected state.
 */
package lenovo.thinkplus.feature.device.adapter

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.AdapterEqSettingItemBinding
import lenovo.thinkplus.feature.device.eq.EQSettingBean

class EQSettingAdapter : BaseAdapter<EQSettingBean, AdapterEqSettingItemBinding>(
    AdapterEqSettingItemBinding::inflate
) {
    override fun convert(holder: BaseViewHolder<AdapterEqSettingItemBinding>, item: EQSettingBean) {

        holder.binding.tvTitle.text = item.title
        holder.binding.tvTitle.setTextColor(
            ContextCompat.getColor(
            context,
            if (item.isCustom) R.color.color_ff7300 else R.color.color_333333)
        )
        // A custom row hides both the divider and the check mark, so its check value has no
        // visible effect there.
        holder.binding.line.isGone = item.isCustom
        holder.binding.checkState.isGone = item.isCustom
        holder.binding.checkState.isSelected = item.check

    }
}
