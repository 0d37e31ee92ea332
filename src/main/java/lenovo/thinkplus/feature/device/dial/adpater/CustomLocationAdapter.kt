/*
 * Binds each CustomPositionModel row to a tile that shows the one shared image in styleUrl at the
 * item's position. convert first sizes and rounds the tile from the resolution and shapeType fixed
 * at construction. It then moves the image with adjust and loads styleUrl through Glide, so rows
 * differ only in placement and selection mark.
 */
package lenovo.thinkplus.feature.device.dial.adpater

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.databinding.ItemDialLocationPickerBinding
import lenovo.thinkplus.feature.device.dial.bean.CustomPositionModel

class CustomLocationAdapter(private val resolution: IntArray, private val shapeType: Int) :
    BaseAdapter<CustomPositionModel, ItemDialLocationPickerBinding>(
        ItemDialLocationPickerBinding::inflate
    ) {
    private val dp96: Int = UIHelper.dp2px(96f)

    /**
     * Shared by every row; assigning it only stores the value, so a row shows a new URL only when
     * it is bound again.
     */
    var styleUrl: String = ""

    override fun convert(holder: BaseViewHolder<ItemDialLocationPickerBinding>, item: CustomPositionModel) {
        val isCircle = shapeType == 0
        // Equal sides, e.g. 454 by 454, make the container a dp96 square; a resolution array with
        // fewer than two entries throws here.
        if (resolution[0] == resolution[1]) {
            UIHelper.setViewSize(holder.binding.clContainer,dp96,dp96)
        }
        // Only shapeType 0 gets a corner radius; any other value leaves the card's radius as it
        // was.
        if (isCircle) {
            holder.binding.cardView.radius = dp96.toFloat()
        }
        val params = adjust(item.position, holder.binding.ivContent.layoutParams as ConstraintLayout.LayoutParams)
        holder.binding.ivContent.layoutParams = params
        holder.binding.ivSelected.visibility = if (item.isSelect) View.VISIBLE else View.GONE
        Glide.with(context).load(styleUrl).into(holder.binding.ivContent)


    }

    /**
     * 1顶部 2居中 3底部
     */
    private fun adjust(position: Int, layoutParams: ConstraintLayout.LayoutParams): ConstraintLayout.LayoutParams {
        // Edits the image's own params in place; -1 is ConstraintLayout's UNSET, clearing the
        // opposite vertical anchor so the image pins to one edge. A position outside 1 to 3 leaves
        // the params, and whatever anchors they carried, unchanged.
        when (position) {
            1 -> {
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.bottomToBottom = -1
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }

            2 -> {
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }

            3 -> {
                layoutParams.topToTop = -1
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
        return layoutParams

    }
}
