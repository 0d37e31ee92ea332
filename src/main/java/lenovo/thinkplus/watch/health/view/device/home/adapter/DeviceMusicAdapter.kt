/*
 * Binds music-library categories into fixed-width store tiles, showing each one's icon and name.
 * Every tile is dimmed to 40% opacity until the owner marks a device as connected.
 */
package lenovo.thinkplus.watch.health.view.device.home.adapter

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import lenovo.thinkplus.common.network.entity.music.library.MusicTypeEntity
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.watch.health.databinding.ItemDeviceHomeStoreBinding

class DeviceMusicAdapter constructor(private val width: Int) :
    BaseAdapter<MusicTypeEntity, ItemDeviceHomeStoreBinding>(ItemDeviceHomeStoreBinding::inflate) {

    /**
     * Plain flag with no setter logic, so rows already on screen keep their old alpha until they
     * are bound again.
     */
    var hasConnectDevice = false
    override fun convert(
        holder: BaseViewHolder<ItemDeviceHomeStoreBinding>,
        item: MusicTypeEntity
    ) {
        holder.binding.root.alpha = if (hasConnectDevice) 1f else 0.4f
        ImageUtil.load(context, item.icon, holder.binding.dialImg)
        // The name's ConstraintLayout parent takes the constructor width, so dialName must sit
        // directly inside a ConstraintLayout or the cast throws.
        holder.binding.dialName.text = item.name
        (holder.binding.dialName.parent as ConstraintLayout).layoutParams.width = width
        // Hidden on every bind, so the label never appears in this list.
        holder.binding.dialLabel.visibility = View.GONE
    }
}
