/*
 * Shows VIP privilege rows from pairs: the first value is loaded into the logo view through
 * ImageUtil, and the second becomes the title.
 */
package lenovo.thinkplus.feature.health.adapter

import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.health.databinding.ItemVipPrivilegeBinding

class VipPrivilegeAdapter(mList: MutableList<Pair<Int, String>>? = null) :
    BaseAdapter<Pair<Int, String>, ItemVipPrivilegeBinding>(
        { inflater, viewGroup, b ->
            ItemVipPrivilegeBinding.inflate(inflater, viewGroup, b)
        }, mList
    ) {
    override fun convert(
        holder: BaseViewHolder<ItemVipPrivilegeBinding>,
        item: Pair<Int, String>
    ) {
        ImageUtil.load(holder.binding.ivLogo, item.first)
        holder.binding.tvTitle.text = item.second

    }

}
