/*
 * Binds local music entries to list rows that support load-more paging. Each row shows the name,
 * the singer with a fallback text, and a state icon picked by the upload flag. Taps on that icon
 * are reported as child clicks.
 */
package lenovo.thinkplus.feature.device.music

import android.text.TextUtils

import lenovo.thinkplus.common.network.entity.music.library.LocalMusicNewEntity
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ItemLocalMusicBinding

import com.chad.library.adapter.base.module.LoadMoreModule

class LocalMusicAdapter : BaseAdapter<LocalMusicNewEntity, ItemLocalMusicBinding>, LoadMoreModule {

    constructor() : super(ItemLocalMusicBinding::inflate) {
        // Registering the state icon lets the hosting screen handle its taps apart from whole-row
        // clicks.
        addChildClickViewIds(R.id.item_lm_state)
    }

    override fun convert(holder: BaseViewHolder<ItemLocalMusicBinding>, item: LocalMusicNewEntity) {
        holder.binding.itemLmName.text = item.name
        // An empty or null singer shows the localized unknown text instead of a blank line.
        holder.binding.itemLmSinger.text = if (TextUtils.isEmpty(item.singer)) context.getString(R.string.local_music_unknown) else item.singer
        // Both branches set the image, so a recycled row never keeps the icon of the item it
        // showed before.
        if (item.upload) {
            holder.binding.itemLmState.setImageResource(R.drawable.ic_music_downloaded)
        } else {
            holder.binding.itemLmState.setImageResource(R.drawable.ic_music_down_file)
        }

    }
}
