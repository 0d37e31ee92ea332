package lenovo.thinkplus.watch.health.view.device.home.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import lenovo.thinkplus.common.network.entity.opts.BannerAdModel
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.watch.health.databinding.ItemDevicesAzBinding

/**
 * Horizontal strip of banner images. The first cell gets a 0 dp start margin, the last a 12 dp end
 * margin, and every other cell a 0 dp end margin, so a recycled view keeps no margin of another cell.
 */
class DeviceAZAdapter : BaseAdapter<BannerAdModel, ItemDevicesAzBinding>(ItemDevicesAzBinding::inflate) {
    override fun convert(holder: BaseViewHolder<ItemDevicesAzBinding>, item: BannerAdModel) {
        Glide.with(context).load(item.img).into(holder.binding.itemDevicesAzIv)

        // The first cell gets a 0 dp start margin. The cast assumes the item root's parent is a
        // RecyclerView, otherwise it throws ClassCastException.
        if (holder.layoutPosition == 0) {
            UIHelper.dp2px(0f).apply {
                val params: ViewGroup.MarginLayoutParams =
                    holder.binding.itemDevicesAzLayout.layoutParams as RecyclerView.LayoutParams
                params.marginStart = this
                holder.binding.itemDevicesAzLayout.layoutParams = params
            }
        }
        // The last cell (position itemCount - 1) gets a 12 dp end margin, any other cell 0 dp. With a
        // single item, both branches apply.
        if (itemCount - 1 == holder.layoutPosition) {
            UIHelper.dp2px(12f).apply {
                val params: ViewGroup.MarginLayoutParams =
                    holder.binding.itemDevicesAzLayout.layoutParams as RecyclerView.LayoutParams
                params.marginEnd = this
                holder.binding.itemDevicesAzLayout.layoutParams = params
            }
        } else {
            val params = holder.binding.itemDevicesAzLayout.layoutParams as ViewGroup.MarginLayoutParams
            params.marginEnd = 0
            holder.binding.itemDevicesAzLayout.layoutParams = params
        }
    }
}
