package lenovo.thinkplus.feature.health.fatigue.adapter

import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.health.bean.BreathSoundBean
import lenovo.thinkplus.feature.health.databinding.ItemBreathSoundBinding

/**
 * 训练背景音：名称；正在播放的那一行标为选中
 */
class BreathTrainSoundAdapter : BaseAdapter<BreathSoundBean, ItemBreathSoundBinding>(ItemBreathSoundBinding::inflate) {
    private var playPos = -1

    override fun convert(holder: BaseViewHolder<ItemBreathSoundBinding>, item: BreathSoundBean) {
        holder.binding.tvName.text = item.name
        holder.binding.ivPlay.isSelected = holder.layoutPosition == playPos
    }

    /** Marks row pos playing (isPlay) or stopped; the previously playing row is redrawn too. */
    fun updatePlayState(pos: Int, isPlay: Boolean) {
        val old = playPos
        playPos = if (isPlay) pos else -1
        if (old >= 0) notifyItemChanged(old)
        if (pos >= 0) notifyItemChanged(pos)
    }

    /** Whether row pos is marked playing. */
    fun isPlaying(pos: Int) = pos == playPos && pos >= 0
}
