/*
 * Shows each MenuWallpaperStyle as an icon with a label. Every cell's width is set from the window
 * width when its holder is created, and each bind either loads or clears the icon and label.
 */
package lenovo.thinkplus.feature.device.dial.menuWallpaper.adapter

import android.text.TextUtils
import android.view.ViewGroup
import com.bumptech.glide.Glide
import lenovo.thinkplus.common.network.entity.menubg.MenuWallpaperStyle
import lenovo.thinkplus.commonui.databinding.ItemCategoryIconBinding
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder

class MenuStyleAdapter :
    BaseAdapter<MenuWallpaperStyle, ItemCategoryIconBinding>(ItemCategoryIconBinding::inflate) {
    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ItemCategoryIconBinding> {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        // The width is the window width divided by 4.5, so about four and a half cells fit across;
        // a 1080 px window gives 240 px cells. It is set only at holder creation, not on each
        // bind.
        holder.itemView.layoutParams.width = (UIHelper.getWindowWidth(context) / 4.5f).toInt()
        return holder
    }

    override fun convert(holder: BaseViewHolder<ItemCategoryIconBinding>, item: MenuWallpaperStyle) {
        // An empty icon or name clears that view.
        if (!TextUtils.isEmpty(item.icon)) {
            Glide.with(context).load(item.icon)
                .into(holder.binding.ivTypeIcon)
        } else {
            // Clearing the Glide request stops an earlier load for a recycled view from landing
            // after the image has been reset to empty.
            Glide.with(context).clear(holder.binding.ivTypeIcon)
            holder.binding.ivTypeIcon.setImageDrawable(null)
        }
        if (!TextUtils.isEmpty(item.styleName)) {
            holder.binding.tvTypeLabel.text = item.styleName
        } else {
            holder.binding.tvTypeLabel.text = ""
        }
    }
}
