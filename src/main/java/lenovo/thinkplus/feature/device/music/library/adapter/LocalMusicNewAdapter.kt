/*
 * Binds each LocalMusicNewEntity to a row showing its name, singer, play count and icon, and
 * registers the state icon as a child click target. Text colors and the hot icon follow
 * item.playing, but item.upload decides the state icon last. LoadMoreModule opts the adapter into
 * the list library's load-more support.
 */
package lenovo.thinkplus.feature.device.music.library.adapter

import android.text.TextUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.LoadMoreModule
import lenovo.thinkplus.common.network.entity.music.library.LocalMusicNewEntity
import lenovo.thinkplus.common.utils.NumberUtils
import lenovo.thinkplus.commonui.utils.CommonUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ItemLocalMusicNewBinding

class LocalMusicNewAdapter :
        BaseAdapter<LocalMusicNewEntity, ItemLocalMusicNewBinding>(ItemLocalMusicNewBinding::inflate),
        LoadMoreModule {

    /**
     * Registering item_lm_state sends taps on that icon to the adapter's child click listener.
     */
    init {
        addChildClickViewIds(R.id.item_lm_state)
    }

    override fun convert(holder: BaseViewHolder<ItemLocalMusicNewBinding>, item: LocalMusicNewEntity) {
        holder.binding.itemLmName.text = item.name
        // A null or empty singer falls back to the localized unknown label, so the !! below cannot
        // fail. Names longer than 35 characters keep only their first 35, so a 40-character name
        // loses its last 5 before the bullet is appended.
        val singer = if (TextUtils.isEmpty(item.singer)) context.getString(R.string.local_music_unknown) else item.singer
        val showSinger = if (singer!!.length > 35) {
            singer.substring(0, 35)
        } else {
            singer
        }
        holder.binding.itemLmSinger.text = "$showSinger • "
        // Non-Chinese locales show ten times the parsed count, so "3" is shown as "30.0".
        val playNum = if (CommonUtil.isZh()) item.playNumStr else (NumberUtils.parseFloat(item.playNumStr) * 10).toString()
        holder.binding.itemLmHot.text = context.getString(R.string.unit_ten_thousand, playNum)

        Glide.with(context).load(item.icon).into(holder.binding.itemLocalMusicIv)
        if (item.playing) {
            holder.binding.itemLmHot.setTextColor(context.getColor(R.color.color_ff7300))
            holder.binding.itemLmName.setTextColor(context.getColor(R.color.color_ff7300))
            holder.binding.itemLmSinger.setTextColor(context.getColor(R.color.color_ff7300))

            holder.binding.itemLmState.setImageResource(R.drawable.ic_music_b_all_stop)
            holder.binding.itemLmHotIv.setImageResource(R.drawable.ic_music_hot_select)
        } else {
            holder.binding.itemLmName.setTextColor(context.getColor(R.color.color_333333))
            holder.binding.itemLmHot.setTextColor(context.getColor(R.color.color_999999))
            holder.binding.itemLmSinger.setTextColor(context.getColor(R.color.color_999999))

            holder.binding.itemLmState.setImageResource(R.drawable.ic_music_b_all_play)
            holder.binding.itemLmHotIv.setImageResource(R.drawable.ic_music_hot)
        }
        // This check runs after the playing branch, so it replaces the state icon set there.
        // Uploaded items show the downloaded icon and all other items show the download icon.
        if (item.upload) {
            holder.binding.itemLmState.setImageResource(R.drawable.ic_music_downloaded)
            return
        }

        holder.binding.itemLmState.setImageResource(R.drawable.ic_music_down_file)
    }
}
