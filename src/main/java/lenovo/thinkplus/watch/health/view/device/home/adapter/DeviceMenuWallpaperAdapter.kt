/*
 * Binds menu wallpaper entries into the same item layout as the dial list. The image comes from
 * imgUrl and the name from wallpaperName. The label is always hidden, and the cell is dimmed to
 * 0.4 alpha while hasConnectDevice is false.
 */
package lenovo.thinkplus.watch.health.view.device.home.adapter

import android.view.View

import lenovo.thinkplus.common.network.entity.menubg.MenuWallpaperEntity
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.watch.health.databinding.ItemDeviceHomeDialBinding

class DeviceMenuWallpaperAdapter : BaseAdapter<MenuWallpaperEntity, ItemDeviceHomeDialBinding>(ItemDeviceHomeDialBinding::inflate) {

    /**
     * Public and read only inside convert, so a change shows on rows as they are next bound.
     */
    var hasConnectDevice = false

    override fun convert(holder: BaseViewHolder<ItemDeviceHomeDialBinding>, item: MenuWallpaperEntity) {
        holder.binding.root.alpha = if (hasConnectDevice) 1f else .4f
        ImageUtil.load(context, item.imgUrl, holder.binding.dialImg)
        holder.binding.dialName.text = item.wallpaperName
        holder.binding.dialLabel.visibility = View.GONE
    }

}
