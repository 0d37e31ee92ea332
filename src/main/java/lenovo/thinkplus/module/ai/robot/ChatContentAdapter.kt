/*
 * Binds each ChatEntity to a chat row. The question bubble shows only when a question exists, and
 * an empty answer shows a loading animation in place of the reply. Once an answer exists, the
 * copy, reset and voice buttons appear depending on failure, completion and row position. A "play"
 * payload updates only the voice icon, and refreshLastText writes the streaming answer straight
 * into the last row.
 */
package lenovo.thinkplus.module.ai.robot

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.module.ai.R
import lenovo.thinkplus.module.ai.databinding.AdapterChatItemBinding

class ChatContentAdapter : BaseAdapter<ChatEntity, AdapterChatItemBinding>(AdapterChatItemBinding::inflate) {
    
    private val TAG = "ChatAdapter"
    
    /**
     * Registers the copy, reset and voice views as child-click targets for the adapter.
     */
    init {
        addChildClickViewIds(R.id.item_hs_chat_copy)
        addChildClickViewIds(R.id.item_hs_chat_reset)
        addChildClickViewIds(R.id.item_hs_chat_voice)
    }
    
    override fun convert(holder: BaseViewHolder<AdapterChatItemBinding>, item: ChatEntity) {
        // 用户输入问题
        holder.binding.itemHsChatUserContent.text = item.question
        holder.binding.itemHsChatQtLayout.isVisible = !TextUtils.isEmpty(item.question)
        // isInvisible hides the spacer but keeps its layout space when there is no question.
        holder.binding.spaceView.isInvisible = TextUtils.isEmpty(item.question)
        
        // A null or empty answer counts as still waiting, so the animation plays instead of the
        // text.
        if (TextUtils.isEmpty(item.answer)) {
            holder.binding.itemHsChatLoading.visibility = View.VISIBLE
            holder.binding.itemHsChatGptContentLayout.visibility = View.GONE
            holder.binding.itemHsChatLoading.playAnimation()
        } else {
            // 回答问题内容
            holder.binding.itemHsChatLoading.visibility = View.GONE
            holder.binding.itemHsChatGptContentLayout.visibility = View.VISIBLE
            holder.binding.itemHsChatLoading.pauseAnimation()
            
            holder.binding.itemHsChatGptContent.text = item.answer
            holder.binding.itemHsChatReset.isInvisible = true
            
            if (item.isFail) {
                holder.binding.spaceView.isVisible = false
                holder.binding.itemHsChatReset.isVisible = false
                holder.binding.itemHsChatCopy.isVisible = false
                holder.binding.itemHsChatVoice.isVisible = false
            } else {
                // Reset and voice appear only on the last row after completion, so with three rows
                // only position 2 qualifies. Copy shows on any completed row.
                val isLastQuestion = item.isComplete && data.size - 1 == holder.layoutPosition
                holder.binding.itemHsChatReset.isVisible = isLastQuestion
                holder.binding.itemHsChatCopy.isVisible = item.isComplete
                
                holder.binding.itemHsChatVoice.isVisible = isLastQuestion
                holder.binding.itemHsChatVoice.setImageResource(if (item.isPlaying) R.drawable.ic_chat_voice_play else R.drawable.ic_chat_voice_play_mute)
            }
 
        }
    }
    
    override fun convert(
        holder: BaseViewHolder<AdapterChatItemBinding>,
        item: ChatEntity,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        if (payloads.isNotEmpty()) {
            val payload = payloads[0] as String
            if (payload == "play") {
                holder.binding.itemHsChatVoice.setImageResource(if (item.isPlaying) R.drawable.ic_chat_voice_play else R.drawable.ic_chat_voice_play_mute)
            }
        }
    }
    
    /**
     * Updates the last row's answer text in place without rebinding; if no TextView is found
     * there, nothing changes.
     */
    fun refreshLastText() {
        val view = getViewByPosition(data.lastIndex, R.id.item_hs_chat_gpt_content)
        if (view is TextView) {
            view.text = data.last().answer
        }
    }
}
