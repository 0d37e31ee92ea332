/*
 * Binds a wallpaper's image and title into a cell whose main layout is sized to the width given to
 * the constructor.
 */
package lenovo.thinkplus.feature.device.dial.menuWallpaper.adapter

import lenovo.thinkplus.common.network.entity.menubg.MenuWallpaperEntity
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.databinding.ItemMarketDialListBinding

class MyMenuListAdapter(val width:Int) :
        BaseAdapter<MenuWallpaperEntity, ItemMarketDialListBinding>(ItemMarketDialListBinding::inflate) {
    override fun convert(holder: BaseViewHolder<ItemMarketDialListBinding>, item: MenuWallpaperEntity) {
        // The size is applied on every bind because holders are reused, so every cell keeps the
        // constructor's width.
        UIHelper.setViewSize(holder.binding.llMain, width, -1)
        ImageUtil.load(
            context,
            item.imgUrl,
            holder.binding.ivImage
        )
        holder.binding.tvTitle.text = item.wallpaperName
    }
}
