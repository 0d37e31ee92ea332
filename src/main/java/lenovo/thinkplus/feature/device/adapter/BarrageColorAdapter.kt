/*
 * Renders a palette of barrage colours, outlining the checked entry and filling each row's swatch
 * with that entry's colour.
 */
package lenovo.thinkplus.feature.device.adapter

import androidx.core.content.ContextCompat
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.barrage.BarrageColorBean
import lenovo.thinkplus.feature.device.databinding.AdapterBarrageColorItemBinding

class BarrageColorAdapter : BaseAdapter<BarrageColorBean, AdapterBarrageColorItemBinding>(AdapterBarrageColorItemBinding::inflate) {
    override fun convert(holder: BaseViewHolder<AdapterBarrageColorItemBinding>, item: BarrageColorBean) {
        // Both states are set explicitly so a recycled row never keeps the outline from a
        // previously bound item.
        holder.itemView.setBackgroundResource(
            if (item.check) R.drawable.shape_ff7300_stroke_s8 else R.drawable.shape_white_r8
        )
        holder.binding.apply {
            // item.color is a colour resource id, resolved here to an actual colour value through
            // ContextCompat.getColor.
            bgIv.setBackgroundColor(
                ContextCompat.getColor(context,item.color)
            )
        }
    }
}
