/*
 * Binds each MusicLibraryEntity to one row of the AI playlist list, loading its icon with Glide
 * and filling in its name, author and play count. The base adapter supplies the binding and
 * context and calls convert for each row. Only item.playing decides the row's highlight colors,
 * its state and hot icons, and whether the author text scrolls.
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
import lenovo.thinkplus.feature.device.databinding.ItemAiMusicBottomBinding

/**
 * AI歌单适配器
 */
class AiMusicBottomAdapter :
        BaseAdapter<MusicLibraryEntity, ItemAiMusicBottomBinding>(ItemAiMusicBottomBinding::inflate) {

    override fun convert(holder: BaseViewHolder<ItemAiMusicBottomBinding>, item: MusicLibraryEntity) {
        holder.binding.run {
            Glide.with(context).load(item.icon).into(itemMusicBottomIv)
            itemLmName.text = item.name
            itemLmSinger.text = "${item.author} • "

            // Outside Chinese locales the parsed count is multiplied by ten before it is put into
            // the unit_ten_thousand format. For example, a playNumStr of "1.5" becomes 15.0 and is
            // shown as "15.0".
            val playNum = if (CommonUtil.isZh()) item.playNumStr else (NumberUtils.parseFloat(item.playNumStr) * 10).toString()
            itemLmHot.text = context.getString(R.string.unit_ten_thousand, playNum)
            if (item.playing) {
                itemLmHot.setTextColor(context.getColor(R.color.color_ff7300))
                itemLmName.setTextColor(context.getColor(R.color.color_ff7300))
                itemLmSinger.setTextColor(context.getColor(R.color.color_ff7300))

                itemLmState.setImageResource(R.drawable.ic_music_b_all_stop)
                itemLmHotIv.setImageResource(R.drawable.ic_music_hot_select)

                // Both branches set marquee ellipsizing, and a TextView only scrolls its marquee
                // while it is selected, so isSelected alone starts or stops the author scroll.
                itemLmSinger.ellipsize = TextUtils.TruncateAt.MARQUEE
                itemLmSinger.isSelected = true
            } else {
                // Every property set in the playing branch is reset here too, because view holders
                // are reused and a row could otherwise keep the orange look of an earlier playing
                // item.
                itemLmName.setTextColor(context.getColor(R.color.color_333333))
                itemLmHot.setTextColor(context.getColor(R.color.color_999999))
                itemLmSinger.setTextColor(context.getColor(R.color.color_999999))

                itemLmState.setImageResource(R.drawable.ic_music_b_all_play)
                itemLmHotIv.setImageResource(R.drawable.ic_music_hot)

                itemLmSinger.ellipsize = TextUtils.TruncateAt.MARQUEE
                itemLmSinger.isSelected = false
            }
        }
    }
}
