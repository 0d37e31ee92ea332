/*
 * Binds each CustomPositionModel row to a tile showing one shared GalleryStyleBean, whose top,
 * middle and bottom images are stacked in llStyle. The item's position picks where llStyle sits.
 * convert sizes and rounds the tile, sets llStyle's margins by shape, loads the three images and
 * then calls adjustLayout. The three-argument convert refreshes only the selection mark, so it
 * applies to rows whose layout and images are already bound.
 */
package lenovo.thinkplus.feature.device.dial.adpater

import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import lenovo.thinkplus.common.network.entity.device.dial.GalleryStyleBean
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.databinding.ItemDialLocationPickerNewBinding
import lenovo.thinkplus.feature.device.dial.bean.CustomPositionModel

class CustomLocationNewAdapter(private val resolution: IntArray, private val shapeType: Int) :
    BaseAdapter<CustomPositionModel, ItemDialLocationPickerNewBinding>(
        ItemDialLocationPickerNewBinding::inflate
    ) {
    private val dp96: Int = UIHelper.dp2px(96f)

    /**
     * Shared by all rows; while null, no style images are loaded, and views keep whatever they
     * showed before.
     */
    var style: GalleryStyleBean? = null

    override fun convert(holder: BaseViewHolder<ItemDialLocationPickerNewBinding>, item: CustomPositionModel) {
        val isCircle = shapeType == 0
        if (resolution[0] == resolution[1]) {
            UIHelper.setViewSize(holder.binding.clContainer, dp96, dp96)
        }
        var startAndEnd = 0
        var topAndBottom = 0
        // Circle tiles get a wider inset, 18 against 8 on every side, so llStyle stays inside the
        // rounded corners.
        if (isCircle) {
            holder.binding.cardView.radius = dp96.toFloat()
            startAndEnd = UIHelper.dp2px(18f)
            topAndBottom = UIHelper.dp2px(18f)
        } else {
            startAndEnd = UIHelper.dp2px(8f)
            topAndBottom = UIHelper.dp2px(8f)
        }
        // The margins are written onto the existing params object, which adjustLayout later reads
        // again, so both steps end on the same params.
        val params = holder.binding.llStyle.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(startAndEnd, topAndBottom, startAndEnd, topAndBottom)
        holder.binding.llStyle.layoutParams = params
        style?.apply {
            Glide.with(context).load(style!!.topImage).into(holder.binding.ivStyleTop)
            Glide.with(context).load(style!!.middleImage).into(holder.binding.ivStyleCenter)
            Glide.with(context).load(style!!.bottomImage).into(holder.binding.ivStyleBottom)
        }
        adjustLayout(item.position, holder.binding)
        holder.binding.ivSelected.visibility = if (item.isSelect) View.VISIBLE else View.GONE
    }

    /**
     * Updates only the selection mark, skipping the size, margin, image and placement work of the
     * full convert; the payload list is not read.
     */
    override fun convert(
        holder: BaseViewHolder<ItemDialLocationPickerNewBinding>,
        item: CustomPositionModel,
        payloads: List<Any>,
    ) {
        holder.binding.ivSelected.visibility = if (item.isSelect) View.VISIBLE else View.GONE

    }

    /**
     * 1顶部 2居中 3底部 4左上 5右上
     */
    private fun adjustLayout(position: Int, binding: ItemDialLocationPickerNewBinding) {
        // For each known position, both anchors on each axis are set, to the parent or to -1
        // (UNSET), so no constraint from an earlier binding survives. Position 2 anchors all four
        // sides, centring llStyle; 1 and 3 clear the bottom or top.
        val params = binding.llStyle.layoutParams as ConstraintLayout.LayoutParams
        when (position) {
            1 -> {
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.bottomToBottom = -1
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                binding.llStyle.gravity = Gravity.CENTER_HORIZONTAL

            }

            2 -> {
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                binding.llStyle.gravity = Gravity.CENTER_HORIZONTAL
            }

            3 -> {
                params.topToTop = -1
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                binding.llStyle.gravity = Gravity.CENTER_HORIZONTAL
            }

            // Corner placements clear the far horizontal anchor and align llStyle's children to
            // the same side. For example, 4 keeps start only with START gravity, and 5 keeps end
            // only with END gravity. Values outside 1 to 5 change nothing.
            4 -> {
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.bottomToBottom = -1
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = -1
                binding.llStyle.gravity = Gravity.START

            }

            5 -> {
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.bottomToBottom = -1
                params.startToStart = -1
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                binding.llStyle.gravity = Gravity.END
            }
        }
        binding.llStyle.layoutParams = params

    }

}
