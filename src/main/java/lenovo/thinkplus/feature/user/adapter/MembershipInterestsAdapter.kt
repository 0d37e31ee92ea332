/*
 * Binds each member interest to a row showing its image, name and headline. A given list is turned
 * into a new mutable list, and a null list passes null on to the base adapter.
 */
package lenovo.thinkplus.feature.user.adapter

import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.user.databinding.ItemMembershipInterestsListBinding

class MembershipInterestsAdapter(mList: List<BasicResponse.MemberInterest>? = null) :
    BaseAdapter<BasicResponse.MemberInterest, ItemMembershipInterestsListBinding>(ItemMembershipInterestsListBinding::inflate, mList?.toMutableList()) {
    override fun convert(holder: BaseViewHolder<ItemMembershipInterestsListBinding>, item: BasicResponse.MemberInterest) {
        ImageUtil.load(holder.binding.ivLogo, item.img)
        holder.binding.tvTitle.text = item.name
        holder.binding.tvTitleLine.text = item.headline
    }
}
