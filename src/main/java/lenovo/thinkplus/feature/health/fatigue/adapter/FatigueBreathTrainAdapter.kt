/*
 * Binds each music item into an ItemBreathTrainBinding row through BaseAdapter's convert hook.
 * Each row shows the cover image, up to three labels in a nested LabelsAdapter, a corner badge,
 * the play count and the name. Every branch resets the views it touches, since holders are reused
 * across items. The last row also gets an extra end margin.
 */
package lenovo.thinkplus.feature.health.fatigue.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.ItemBreathTrainBinding
import lenovo.thinkplus.feature.health.util.NumberConvertUtil

/**
 * 呼吸训练适配器
 */
class FatigueBreathTrainAdapter :
    BaseAdapter<BasicResponse.MusicItemBean, ItemBreathTrainBinding>(
        ItemBreathTrainBinding::inflate,
    ) {

    override fun convert(holder: BaseViewHolder<ItemBreathTrainBinding>, item: BasicResponse.MusicItemBean) {
        ImageUtil.load(holder.binding.ivCover, item.cover)
        if (!TextUtils.isEmpty(item.pageLabel)) {
            holder.binding.labelsView.visibility = View.VISIBLE
            // A null or empty pageLabel takes the else branch. Here the comma list is cut to its
            // first three parts, so "a,b,c,d" shows a, b and c.
            val list = item.pageLabel!!.split(",").take(3).toMutableList()
            holder.binding.labelsView.adapter = LabelsAdapter(list)
        } else {
            holder.binding.labelsView.visibility = View.GONE
        }
        //竖向滑动时，让父类ViewGroup处理此事件
        holder.binding.labelsView.setOnTouchListener { _, event ->
            holder.binding.root.onTouchEvent(event)
        }
        //如果没有标签，会员显示标签
        holder.binding.tvType.apply {
            // A corner mark wins over the member tag. The member string and the fixed color are
            // used only when no mark is set and memberEnable is exactly 1.
            if (TextUtils.isEmpty(item.cornerMark) && item.memberEnable == 1) {
                visibility = View.VISIBLE
                text = context.getString(R.string.tip_21_0517_01)
                setTextColor(Color.parseColor("#FFAF6800"))
                setBackgroundResource(R.drawable.bg_shape_vip)
            } else {
                // INVISIBLE keeps the badge's space when the mark is empty. Both branches set the
                // text, color and background, so a reused holder never keeps the other style.
                visibility = if (TextUtils.isEmpty(item.cornerMark)) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
                text = item.cornerMark
                setTextColor(context.getColor(R.color.white))
                setBackgroundResource(R.drawable.bg_shape_new)
            }
        }
        holder.binding.tvNum.text = NumberConvertUtil.formatNum(item.playTimes.toString(), false)
        holder.binding.tvName.text = item.name
        //最后一个View右边距多留出一倍的边距
        holder.binding.root.layoutParams.let {
            if (it is RecyclerView.LayoutParams) {
                // With 5 items, only layoutPosition 4 gets a marginEnd equal to its marginStart.
                // Every other row is set back to 0, so a reused holder drops the extra margin.
                it.marginEnd = if (holder.layoutPosition + 1 == itemCount) {
                    it.marginStart
                } else {
                    0
                }
            }
        }
    }
}
