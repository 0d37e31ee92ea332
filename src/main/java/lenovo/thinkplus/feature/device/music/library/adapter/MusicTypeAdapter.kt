/*
 * Shows music categories as fixed-width cells, each with a Glide-loaded icon and a label. The
 * width is set once, when a holder is created, and convert only fills in the content.
 */
package lenovo.thinkplus.feature.device.music.library.adapter

import android.text.TextUtils
import android.view.ViewGroup
import com.bumptech.glide.Glide
import lenovo.thinkplus.common.network.entity.music.library.MusicClassEntity
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.databinding.ItemMusicCategoryIconBinding

class MusicTypeAdapter(
        list: MutableList<MusicClassEntity>
) : BaseAdapter<MusicClassEntity, ItemMusicCategoryIconBinding>(ItemMusicCategoryIconBinding::inflate, list) {


    /**
     * Holds the list passed to the constructor as a public, mutable property.
     */
    var list = list

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemMusicCategoryIconBinding> {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        // Each cell takes a fixed fraction of the window width, so a window-wide list fits four
        // and a half cells. A 1080-pixel window gives 1080 / 4.5 = 240 pixels per cell.
        holder.itemView.layoutParams.width = (UIHelper.getWindowWidth(context) / 4.5f).toInt()
        return holder
    }

    override fun convert(holder: BaseViewHolder<ItemMusicCategoryIconBinding>, item: MusicClassEntity) {
        // An empty icon URL or name clears the view's current image or text.
        if (!TextUtils.isEmpty(item.icon)) {
            Glide.with(context).load(item.icon).into(holder.binding.ivTypeIcon)
        } else {
            // Clearing is needed because holders are recycled, and without it the icon of an
            // earlier category would stay visible.
            Glide.with(context).clear(holder.binding.ivTypeIcon)
        }
        if (!TextUtils.isEmpty(item.name)) {
            holder.binding.tvTypeLabel.text = item.name
        } else {
            holder.binding.tvTypeLabel.text = ""
        }
    }
}
