/*
 * Binds watch-face items into the dial list. The name shows only when non-empty. The image comes
 * from the item's URL through Glide or, when the URL is empty, from one of three bundled default
 * faces picked by the item's index. The connection flag dims rows to 0.4 alpha, but empty-URL rows
 * reset that to 1.
 */
package lenovo.thinkplus.watch.health.view.device.home.adapter

import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide

import lenovo.thinkplus.common.network.entity.device.DialModel
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ItemDeviceHomeDialBinding

class DeviceHomeDialAdapter : BaseAdapter<DialModel, ItemDeviceHomeDialBinding>(ItemDeviceHomeDialBinding::inflate) {

    /**
     * Starts false, so rows with an image URL stay dimmed until setHasConnectDevice(true) is
     * called and they are rebound.
     */
    private var hasConnectDevice = false
    override fun convert(holder: BaseViewHolder<ItemDeviceHomeDialBinding>, item: DialModel) {
        val binding = holder.binding
        binding.root.alpha = if (hasConnectDevice) 1f else .4f


        if (!TextUtils.isEmpty(item.name)) {
            binding.dialName.text = item.name
            binding.dialName.visibility = View.VISIBLE
        } else {
            binding.dialName.visibility = View.GONE
        }
        // Default dials stay fully opaque even when disconnected. Only indices 0–2 have a bundled
        // face, and empty-URL items at later indices show no image.
        if (TextUtils.isEmpty(item.imgUrl)) {
            binding.root.alpha = 1f
            // The index comes from getItemPosition(item), not holder.layoutPosition. For example,
            // the second item with an empty URL gets ic_default_watchface_2.
            when (getItemPosition(item)) {
                0 -> {
                    ImageUtil.load(context, R.drawable.ic_default_watchface_1, binding.dialImg)
                }
                1 -> {
                    ImageUtil.load(context, R.drawable.ic_default_watchface_2, binding.dialImg)
                }

                2 -> {
                    ImageUtil.load(context, R.drawable.ic_default_watchface_3, binding.dialImg)
                }
                else -> {
                    // Clearing keeps a recycled view from still showing an earlier row's image.
                    Glide.with(context).clear(binding.dialImg)
                }
            }
        } else {
            Glide.with(context).load(item.imgUrl).into(binding.dialImg)
        }
    }

    fun setHasConnectDevice(hasConnectDevice: Boolean) {
        this.hasConnectDevice = hasConnectDevice
    }
}
