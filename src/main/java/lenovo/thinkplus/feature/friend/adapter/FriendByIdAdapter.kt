/*
 * Binds family-member search rows: an avatar with a default image, the nickname, an ID label, and
 * a status text whose click action depends on item.status. Only status 2 forwards the tap to the
 * onAddFamilyInvoke callback passed in by the owner.
 */
package lenovo.thinkplus.feature.friend.adapter

import com.blankj.utilcode.util.StringUtils
import lenovo.thinkplus.common.network.entity.friend.FamilyMemberModel
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.friend.R
import lenovo.thinkplus.feature.friend.databinding.ItemAddfamilyBinding

class FriendByIdAdapter(private val onAddFamilyInvoke: (FamilyMemberModel) -> Unit,)
    :BaseAdapter<FamilyMemberModel,ItemAddfamilyBinding>(ItemAddfamilyBinding::inflate){
    override fun convert(holder: BaseViewHolder<ItemAddfamilyBinding>, item: FamilyMemberModel) {
        holder.binding.apply {
            ImageUtil.load(ivAvatar,item.avatar,R.drawable.image_default_avatar,R.drawable.image_default_avatar)
            tvName.text =item.nickname
            tvId.text = String.format("ID：%s",item.userId)
            when(item.status){
                0->{
                    // Statuses 0 and 1 set an empty listener, so a recycled view that last showed
                    // a status-2 row cannot still trigger the add callback.
                    tvStatus.setOnClickListener {  }
                    tvStatus.text = StringUtils.getString(R.string.tip_21_0712_)
                }
                1->{
                    tvStatus.setOnClickListener {   }
                    tvStatus.text = StringUtils.getString(R.string.qinyou_yitianjia)
                }
                2->{
                    tvStatus.setOnClickListener { onAddFamilyInvoke(item) }
                    tvStatus.text = StringUtils.getString(R.string.contact_tianjia)
                }
            }
        }

    }

}
