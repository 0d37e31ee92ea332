/*
 * Binds each DialStyleModel to a tile that loads the item's own imgUrl with Glide. The tile is
 * made a dp96 square when the resolution is square, and it gets a dp96 corner radius when
 * shapeType is 0. A selection mark shows when isSelect is true.
 */
package lenovo.thinkplus.feature.device.dial.adpater

import android.view.View
import com.bumptech.glide.Glide
import lenovo.thinkplus.common.network.entity.device.DialStyleModel
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.databinding.ItemDialStylePickerBinding

class CustomStylePickerAdapter(private val resolution: IntArray, private val shapeType: Int) :
    BaseAdapter<DialStyleModel, ItemDialStylePickerBinding>(
        ItemDialStylePickerBinding::inflate
    ) {
    private val dp96: Int = UIHelper.dp2px(96f)

    override fun convert(holder: BaseViewHolder<ItemDialStylePickerBinding>, item: DialStyleModel) {
        val isCircle = shapeType == 0
        // Only equal width and height, read from the first two array entries, trigger the square
        // size; other resolutions keep the layout's size.
        if (resolution[0] == resolution[1]) {
            UIHelper.setViewSize(holder.binding.clContainer,dp96,dp96)
        }
        if (isCircle) {
            holder.binding.cardView.radius = dp96.toFloat()
        }
        holder.binding.ivSelected.visibility = if (item.isSelect) View.VISIBLE else View.GONE
        Glide.with(context).load(item.imgUrl).into(holder.binding.ivContent)


    }
}
