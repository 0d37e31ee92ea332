/*
 * Shows a conversation as chat rows, using view type 0 for the left layout and 1 for the right
 * one. Both layouts go through the same refreshView, which shows the source text and then,
 * depending on the translated text, a loading animation, an error block, or the translation with a
 * play button. Taps on the play icon are reported as child clicks.
 */
package lenovo.thinkplus.feature.translate.adapter

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import lenovo.thinkplus.commonui.viewHolder.BaseMultiAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.translate.R
import lenovo.thinkplus.feature.translate.databinding.ItemTalkTranslateLeftBinding
import lenovo.thinkplus.feature.translate.databinding.ItemTalkTranslateRightBinding
import lenovo.thinkplus.feature.translate.entity.TalkEntity

/**
 * 对话适配器
 */
class TalkAdapter : BaseMultiAdapter<TalkEntity>() {
    init {
        addViewBinding(
            0, ItemTalkTranslateLeftBinding::inflate
        )
        addViewBinding(
            1,
            ItemTalkTranslateRightBinding::inflate
        )
        // Registers the play icon so that taps on it in either layout are delivered as child
        // clicks.
        addChildClickViewIds(R.id.iv_talk_play)
    }

    override fun convert(holder: BaseViewHolder<ViewBinding>, item: TalkEntity) {
        // The binding class decides the layout; a binding of any other class is left unbound.
        when (val binding = holder.binding) {
            is ItemTalkTranslateLeftBinding -> {
                refreshView(
                    item,
                    binding.tvBefore,
                    binding.tvAfter,
                    binding.ivTalkPlay,
                    binding.ivLoading,
                    binding.llError
                )
            }
            is ItemTalkTranslateRightBinding -> {
                refreshView(
                    item,
                    binding.tvBefore,
                    binding.tvAfter,
                    binding.ivTalkPlay,
                    binding.ivLoading,
                    binding.llError
                )
            }
        }
    }

    private fun refreshView(
        item: TalkEntity,
        tvBefore: TextView,
        tvAfter: TextView,
        ivTalkPlay: ImageView,
        ivLoading: LottieAnimationView,
        llError: View
    ) {
        // Rows are recycled, so every branch sets the visibility of all the state views rather
        // than relying on their earlier values.
        val before = item.beforeStr
        // Hidden up front so an error shown earlier in a reused row does not stay visible in the
        // loading or success state.
        llError.visibility = View.GONE
        tvBefore.text = before
        val after = item.afterStr
        // A null or empty translation means the result is still pending, so only the loading
        // animation is shown.
        if (TextUtils.isEmpty(after)) {
            tvAfter.visibility = View.GONE
            ivTalkPlay.visibility = View.GONE
            ivLoading.visibility = View.VISIBLE
            ivLoading.playAnimation()
        } else {
            ivLoading.visibility = View.GONE
            ivLoading.cancelAnimation()
            // The string "-1" marks a failed translation, which hides the text and play button and
            // shows the error block.
            if (after == "-1") {//出错
                tvAfter.visibility = View.GONE
                ivTalkPlay.visibility = View.GONE
                llError.visibility = View.VISIBLE
            } else {
                ivTalkPlay.visibility = View.VISIBLE
                // isPlaying picks between the animated playing drawable and the static play icon.
                if (item.isPlaying) {
                    ivTalkPlay.setImageResource(R.drawable.anim_talk_play)
                    // Started only when the resource actually inflated to an AnimationDrawable, so
                    // a different drawable type is left as is.
                    if (ivTalkPlay.drawable is AnimationDrawable) {
                        (ivTalkPlay.drawable as AnimationDrawable).start()
                    }
                } else {
                    ivTalkPlay.clearAnimation()
                    ivTalkPlay.setImageResource(R.drawable.ic_talk_translate_paly)
                }
                tvAfter.visibility = View.VISIBLE
                tvAfter.text = after
            }

        }
    }

}
