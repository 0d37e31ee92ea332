/*
 * Binds SportInfoBean cells: the value and unit text are shown as given, and the label is looked
 * up from the bean's type.
 */
package lenovo.thinkplus.feature.sport.adapter

import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.sport.R
import lenovo.thinkplus.feature.sport.bean.SportInfoBean
import lenovo.thinkplus.feature.sport.databinding.ItemSportInfoBinding

/**
 * The cells of a session summary: the value with its unit over the name of what it is.
 */
class SportInfoAdapter : BaseAdapter<SportInfoBean, ItemSportInfoBinding>(ItemSportInfoBinding::inflate) {

    override fun convert(holder: BaseViewHolder<ItemSportInfoBinding>, item: SportInfoBean) {
        holder.binding.tvValue.text = item.value
        holder.binding.tvUnit.text = item.unit
        // NAMES has 16 entries in TYPE_* order, 0 to 15; any other type, such as 16 or -1, falls
        // back to sport_other. A new TYPE_* constant needs a matching entry at the same index.
        holder.binding.tvName.setText(NAMES.getOrElse(item.type) { R.string.sport_other })
    }

    private companion object {
        // Indexed by SportInfoBean.TYPE_*
        val NAMES = intArrayOf(
            R.string.sport_info_time, R.string.sport_info_calorie, R.string.sport_info_avg_pace,
            R.string.sport_info_avg_speed, R.string.sport_info_cadence, R.string.sport_info_stride,
            R.string.sport_info_step, R.string.sport_info_heart, R.string.sport_info_skip_count,
            R.string.sport_info_skip_stop, R.string.sport_info_skip_before_stop, R.string.sport_info_skip_max,
            R.string.sport_info_paddle_count, R.string.sport_info_paddle_frequency,
            R.string.sport_info_pull_time, R.string.sport_info_collect_time,
        )
    }
}
