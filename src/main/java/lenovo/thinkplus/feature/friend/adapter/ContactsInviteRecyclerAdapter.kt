/*
 * Binds each contact-invite row: loads the avatar with Glide, shows the phone-contact name and the
 * nickname, then styles the action button and places the contact-name label from the item's state.
 * Both helpers branch on the same state values: state 0 and any unknown state share one look,
 * while states 1 and 2 share the name layout but differ on the button.
 */
package lenovo.thinkplus.feature.friend.adapter

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import lenovo.thinkplus.common.network.entity.friend.ContactInviteUserListBean
import lenovo.thinkplus.common.utils.StringUtils
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.friend.R
import lenovo.thinkplus.feature.friend.databinding.RecyclerItemContactsInviteListBinding

/**
 *功能：通讯录邀请列表适配器
 */
class ContactsInviteRecyclerAdapter:BaseAdapter<ContactInviteUserListBean,RecyclerItemContactsInviteListBinding>(RecyclerItemContactsInviteListBinding::inflate){
    /**
     * Every field is set on each bind, with empty strings for null names, because the holder's
     * views are reused for other rows and would otherwise keep old values.
     */
    override fun convert(holder: BaseViewHolder<RecyclerItemContactsInviteListBinding>, item: ContactInviteUserListBean) {
        holder.binding.apply {
            //请求头像
            Glide.with(context).load(item.avatar).placeholder(R.drawable.ic_user_avatar_def).into(ivContactsInviteItemAvatar)
            //手机联系人名字
            tvContactsInviteItemLinkName.text = item.localUserName?: ""
            //页面显示昵称
            tvContactsInviteRegisterItemNickName.text = item.nickName?: ""
            //渲染邀请/关注状态按钮UI
            renderActionBtnByUserState(tvBtnContactsInviteItemAction, item)
            //渲染联系人名字TextView的布局参数
            renderLinkNameViewByUserState(tvContactsInviteItemLinkName, item.state)
        }
    }

    /**
     * 根据用户状态，渲染操作按钮 UI
     */
    private fun renderActionBtnByUserState(tvBtn: TextView, itemBean: ContactInviteUserListBean){
        // Each branch below must assign all four vals; the else branch is what lets Kotlin accept
        // them as assigned for any state.
        val str: String
        val resDrawable: Drawable?
        val resColorId: Int
        val isEnable: Boolean
        when(itemBean.state){
            0 -> {

                str = StringUtils.getString(R.string.zhang_21_0902_06)
                resDrawable = ContextCompat.getDrawable(tvBtn.context, R.drawable.rect_to_invite_btn_bg)
                resColorId = R.color.white
                isEnable = true
            }
            1 -> {

                str = StringUtils.getString(R.string.tip_21_1102_02)
                resDrawable = ContextCompat.getDrawable(tvBtn.context, R.drawable.rect_to_invite_btn_bg)
                resColorId = R.color.white
                isEnable = true
            }
            // State 2 is the only one that disables the button and uses the other background and
            // the color_1890ff text color, so the button does not respond to clicks.
            2 -> {

                str = StringUtils.getString(R.string.tip_21_1102_01)
                resDrawable = ContextCompat.getDrawable(tvBtn.context, R.drawable.rect_focus_each_other_btn_bg)
                resColorId = R.color.color_1890ff
                isEnable = false
            }
            else -> {
                str = StringUtils.getString(R.string.zhang_21_0902_06)
                resDrawable = ContextCompat.getDrawable(tvBtn.context, R.drawable.rect_to_invite_btn_bg)
                resColorId = R.color.white
                isEnable = true
            }
        }

        // 设置到操作按钮
        tvBtn.text = str
        tvBtn.background = resDrawable
        tvBtn.isEnabled = isEnable
        // ContextCompat.getColor turns the color resource id into the color int that setTextColor
        // expects.
        tvBtn.setTextColor(ContextCompat.getColor(tvBtn.context, resColorId))
    }

    /**
     * 根据用户状态，渲染第一排联系人名字
     */
    private fun renderLinkNameViewByUserState(tvName: TextView, state: Int){
        val layoutPar = tvName.layoutParams
        // Only ConstraintLayout params have bottomToBottom; under any other parent the label is
        // left as it is.
        if(layoutPar !is ConstraintLayout.LayoutParams) return

        // 根据不同的状态，决定使用哪种布局
        when(state){
            0 -> {
                layoutPar.bottomToBottom = R.id.iv_contacts_invite_item_avatar
            }
            1 -> {
                // -1 is ConstraintLayout's unset value, so the label is no longer tied to the
                // avatar's bottom edge.
                layoutPar.bottomToBottom = -1
            }
            2 -> {
                layoutPar.bottomToBottom = -1
            }
            else -> {
                layoutPar.bottomToBottom = R.id.iv_contacts_invite_item_avatar
            }
        }
        // Assigning the params back requests a new layout; changing the fields alone would not
        // re-measure a recycled row.
        tvName.layoutParams = layoutPar
    }
}
