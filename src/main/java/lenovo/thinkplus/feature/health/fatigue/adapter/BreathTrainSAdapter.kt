package lenovo.thinkplus.feature.health.fatigue.adapter

import android.view.View
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.health.databinding.ItemBreathTrainBinding
import lenovo.thinkplus.feature.health.util.NumberConvertUtil

/**
 * 呼吸训练课程：封面、名称、训练人次
 */
class BreathTrainSAdapter : BaseAdapter<BasicResponse.BreathingTrainBean, ItemBreathTrainBinding>(ItemBreathTrainBinding::inflate) {

    override fun convert(holder: BaseViewHolder<ItemBreathTrainBinding>, item: BasicResponse.BreathingTrainBean) {
        ImageUtil.load(holder.binding.ivCover, item.cover)
        holder.binding.labelsView.visibility = View.GONE
        holder.binding.tvType.visibility = View.INVISIBLE
        holder.binding.tvNum.text = NumberConvertUtil.formatNum(item.playTimes.toString(), false)
        holder.binding.tvName.text = item.name
    }
}
