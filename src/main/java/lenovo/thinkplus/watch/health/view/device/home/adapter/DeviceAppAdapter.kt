/*
 * Binds app-market entries into the home store cells, loading each icon and name and dimming the
 * whole cell to 0.4 alpha while hasConnectDevice is false. The width passed at construction is set
 * on the ConstraintLayout that holds the name, so every cell takes that one width.
 */
package lenovo.thinkplus.watch.health.view.device.home.adapter

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import lenovo.thinkplus.common.network.entity.device.AppMarketEntity
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.watch.health.databinding.ItemDeviceHomeStoreBinding

class DeviceAppAdapter(private val width: Int) :
    BaseAdapter<AppMarketEntity, ItemDeviceHomeStoreBinding>(ItemDeviceHomeStoreBinding::inflate) {

    /**
     * Read only inside convert, so changing it affects rows only as they are next bound.
     */
    var hasConnectDevice = false

    override fun convert(holder: BaseViewHolder<ItemDeviceHomeStoreBinding>, item: AppMarketEntity) {
        holder.binding.root.alpha = if (hasConnectDevice) 1f else .4f
        ImageUtil.load(context, item.icon, holder.binding.dialImg)
        holder.binding.dialName.text = item.name
        holder.binding.dialName.run {
            (parent as ConstraintLayout).layoutParams.width = width
        }
        holder.binding.dialLabel.visibility = View.GONE
    }
}
