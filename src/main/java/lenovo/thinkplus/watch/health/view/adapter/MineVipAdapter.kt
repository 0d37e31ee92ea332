/*
 * Binds member entries to list rows; a null constructor list passes null to BaseAdapter, and any
 * other list is passed as a mutable copy.
 */
package lenovo.thinkplus.watch.health.view.adapter

import android.view.View
import lenovo.thinkplus.common.network.entity.user.MineMemberEntity
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.watch.health.databinding.ItemMineVipBinding

class MineVipAdapter constructor(
    mList: List<MineMemberEntity>? = null
) : BaseAdapter<MineMemberEntity, ItemMineVipBinding>(ItemMineVipBinding::inflate, mList?.toMutableList()) {

    override fun convert(holder: BaseViewHolder<ItemMineVipBinding>, item: MineMemberEntity) {
        // INVISIBLE, not GONE, keeps the badge's space, so rows line up whether or not an entry is
        // new.
        holder.binding.llRedNew.visibility = if(item.isNew) View.VISIBLE else View.INVISIBLE
        ImageUtil.load(holder.binding.ivLogo, item.icon)
        holder.binding.tvTitle.text = item.title
    }
}
