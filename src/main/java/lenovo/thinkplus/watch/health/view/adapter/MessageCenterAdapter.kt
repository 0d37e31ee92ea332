/*
 * Binds message-center rows of the two view types registered in init. Type 1 uses the text-only
 * layout, and type 2 uses the layout with an image that Glide loads from msgEntity.img. Both types
 * fill the date, title and content the same way. Both show the more marker only when
 * jumpVo.jumpType is not -1; INVISIBLE keeps its space in the layout. Item types other than 1 and
 * 2 are left unbound by convert.
 */
package lenovo.thinkplus.watch.health.view.adapter

import android.view.View

import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide

import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.commonui.viewHolder.BaseMultiAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.watch.health.databinding.ItemSingleIconLayoutBinding
import lenovo.thinkplus.watch.health.databinding.ItemTextLayoutBinding
import lenovo.thinkplus.watch.health.view.user.MsgMultipleItem

class MessageCenterAdapter : BaseMultiAdapter<MsgMultipleItem>() {

    init {
        addViewBinding(1, ItemTextLayoutBinding::inflate)
        addViewBinding(2, ItemSingleIconLayoutBinding::inflate)
    }

    override fun convert(holder: BaseViewHolder<ViewBinding>, item: MsgMultipleItem) {
        val msgEntity = item.entity
        when (item.itemType) {
            1 -> {
                // The cast relies on the binding registered for type 1 in init; if the two
                // disagreed, the cast would throw.
                val binding = holder.binding as ItemTextLayoutBinding
                // createTime is converted to Long before the multiply by 1000, so the millisecond
                // value is computed in Long.
                binding.tvMsgCenterDate.text = DateUtil.toString(msgEntity.createTime.toLong() * 1000, "yyyy-MM-dd ahh:mm:ss")
                binding.tvMsgTitle.text = msgEntity.name
                binding.tvMsgContent.text = msgEntity.introduce
                binding.tvMsgMore.visibility = if (msgEntity.jumpVo.jumpType != -1) View.VISIBLE else View.INVISIBLE
            }
            2 -> {
                val binding = holder.binding as ItemSingleIconLayoutBinding
                binding.tvMsgCenterDate.text = DateUtil.toString(msgEntity.createTime.toLong() * 1000, "yyyy-MM-dd ahh:mm:ss")
                binding.tvMsgTitle.text = msgEntity.name
                Glide.with(context).load(msgEntity.img).into(binding.ivMsg)
                binding.tvMsgContent.text = msgEntity.introduce
                binding.tvMsgMore.visibility = if (msgEntity.jumpVo.jumpType != -1) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}
