/*
 * Binds each recommended MusicLibraryEntity to a card showing its icon, play count and title. The
 * initial list is handed to the base adapter when the adapter is constructed.
 */
package lenovo.thinkplus.feature.device.music.library.adapter

import lenovo.thinkplus.common.network.entity.music.library.MusicLibraryEntity
import lenovo.thinkplus.common.utils.NumberUtils
import lenovo.thinkplus.commonui.utils.CommonUtil
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ItemMusicRecommendListBinding

class MusicRecommendAdapter(mutableList: MutableList<MusicLibraryEntity>) : BaseAdapter<MusicLibraryEntity, ItemMusicRecommendListBinding>(ItemMusicRecommendListBinding::inflate, mutableList) {
    override fun convert(
        holder: BaseViewHolder<ItemMusicRecommendListBinding>,
        item: MusicLibraryEntity
    ) {
        ImageUtil.load(context, item.icon, holder.binding.ivImage)

        // For non-Chinese locales the count is multiplied by ten before it goes into the
        // unit_ten_thousand format, so "0.8" becomes "8.0".
        val playNum = if (CommonUtil.isZh()) item.playNumStr else (NumberUtils.parseFloat(item.playNumStr) * 10).toString()
        holder.binding.itemMusicHot.text = context.getString(R.string.unit_ten_thousand, playNum)
        holder.binding.tvTitle.text = item.name

    }
}
