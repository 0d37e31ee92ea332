/*
 * Binds each GalleryStyleBean to a tile that previews its top, middle and bottom images stacked in
 * llStyle. Each item supplies its own images, unlike the location adapter, which shares one style
 * across all rows. The full convert sizes the tile, rounds it for shapeType 0, insets llStyle and
 * loads the images. The payload convert only toggles the selection mark.
 */
package lenovo.thinkplus.feature.device.dial.adpater

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import lenovo.thinkplus.common.network.entity.device.dial.GalleryStyleBean
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.databinding.ItemDialStylePickerNewBinding

class CustomStylePickerNewAdapter(private val resolution: IntArray, private val shapeType: Int) :
    BaseAdapter<GalleryStyleBean, ItemDialStylePickerNewBinding>(
        ItemDialStylePickerNewBinding::inflate
    ) {
    private val dp96: Int = UIHelper.dp2px(96f)

    override fun convert(holder: BaseViewHolder<ItemDialStylePickerNewBinding>, item: GalleryStyleBean) {
        val isCircle = shapeType == 0
        if (resolution[0] == resolution[1]) {
            UIHelper.setViewSize(holder.binding.clContainer, dp96, dp96)
        }
        var startAndEnd = 0
        var topAndBottom = 0
        // Circle tiles use an 18 inset on every side and other shapes use 8. The values are
        // applied through setMargins on llStyle's existing params.
        if (isCircle) {
            holder.binding.cardView.radius = dp96.toFloat()
            startAndEnd = UIHelper.dp2px(18f)
            topAndBottom = UIHelper.dp2px(18f)
        } else {
            startAndEnd = UIHelper.dp2px(8f)
            topAndBottom = UIHelper.dp2px(8f)
        }
        val params = holder.binding.llStyle.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(startAndEnd, topAndBottom, startAndEnd, topAndBottom)
        holder.binding.llStyle.layoutParams = params
        Glide.with(context).load(item.topImage).into(holder.binding.ivStyleTop)
        Glide.with(context).load(item.middleImage).into(holder.binding.ivStyleCenter)
        Glide.with(context).load(item.bottomImage).into(holder.binding.ivStyleBottom)


        holder.binding.ivSelected.visibility = if (item.isSelect) View.VISIBLE else View.GONE
    }

    /**
     * Changes only ivSelected, leaving the already-loaded images and margins as they are; the
     * payload contents are ignored.
     */
    override fun convert(
        holder: BaseViewHolder<ItemDialStylePickerNewBinding>,
        item: GalleryStyleBean,
        payloads: List<Any>,
    ) {
        holder.binding.ivSelected.visibility = if (item.isSelect) View.VISIBLE else View.GONE
    }


}
