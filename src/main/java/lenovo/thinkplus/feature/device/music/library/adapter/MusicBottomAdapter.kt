/*
 * Binds each MusicLibraryEntity to a row of the common playlist list, showing its icon, play count
 * and name, with the introduce text in the singer view. As in the AI playlist adapter, only
 * item.playing picks the highlight colors, the state icon and whether the introduce text scrolls.
 */
package lenovo.thinkplus.feature.device.music.library.adapter

import android.text.TextUtils
import com.bumptech.glide.Glide
import lenovo.thinkplus.common.network.entity.music.library.MusicLibraryEntity
import lenovo.thinkplus.common.utils.NumberUtils
import lenovo.thinkplus.commonui.utils.CommonUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ItemMusicBottomBinding

/**
 * 常用歌单适配器
 */
class MusicBottomAdapter :
        BaseAdapter<MusicLibraryEntity,ItemMusicBottomBinding>(ItemMusicBottomBinding::inflate) {

    override fun convert(holder: BaseViewHolder<ItemMusicBottomBinding>, item: MusicLibraryEntity) {
        holder.binding.run {
            Glide.with(context)
                    .load(item.icon).into(itemMusicBottomIv)
            // In non-Chinese locales the parsed count is scaled by ten, so "2" is shown as "20.0".
            val playNum = if (CommonUtil.isZh()) item.playNumStr else (NumberUtils.parseFloat(item.playNumStr) * 10).toString()

            itemLmHot.text = context.getString(R.string.unit_ten_thousand, playNum)

            itemLmName.text = item.name
            itemLmSinger.text = item.introduce
            if (item.playing) {
                itemLmHot.setTextColor(context.getColor(R.color.color_ff7300))
                itemLmName.setTextColor(context.getColor(R.color.color_ff7300))
                itemLmSinger.setTextColor(context.getColor(R.color.color_ff7300))

                itemLmState.setImageResource(R.drawable.ic_music_b_all_stop)

                // The marquee only scrolls while the view is selected, so the selected flag is
                // toggled in both branches while ellipsize stays the same.
                itemLmSinger.ellipsize = TextUtils.TruncateAt.MARQUEE
                itemLmSinger.isSelected = true
            } else {
                // Resetting the colors and state icon here removes any highlight a reused holder
                // kept from a previously playing item.
                itemLmName.setTextColor(context.getColor(R.color.color_333333))
                itemLmHot.setTextColor(context.getColor(R.color.color_999999))
                itemLmSinger.setTextColor(context.getColor(R.color.color_999999))

                itemLmState.setImageResource(R.drawable.ic_music_b_all_play)

                itemLmSinger.ellipsize = TextUtils.TruncateAt.MARQUEE
                itemLmSinger.isSelected = false
            }
        }
    }
}
