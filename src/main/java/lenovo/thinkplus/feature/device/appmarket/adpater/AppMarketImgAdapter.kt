/*
 * Shows each string of the list as an image in ivImg, loaded through Glide, with no click or state
 * handling.
 */
package lenovo.thinkplus.feature.device.appmarket.adpater

import com.bumptech.glide.Glide
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.databinding.ItemAppMarketImageBinding

class AppMarketImgAdapter: BaseAdapter<String, ItemAppMarketImageBinding>(ItemAppMarketImageBinding::inflate) {
    override fun convert(holder: BaseViewHolder<ItemAppMarketImageBinding>, item: String) {
        Glide.with(context).load(item).into(holder.binding.ivImg)
    }

}
