/*
 * Binds one warning-history item into a row: items with hearthType 1 get the info line, type
 * label, tip and formatted time, and every other item has all four fields blanked.
 */
package lenovo.thinkplus.feature.health.warning

import lenovo.thinkplus.common.network.entity.healthwarning.HealthWaringHistoryBean
import lenovo.thinkplus.common.utils.StringUtils
import lenovo.thinkplus.common.utils.TimeUtils
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.ItemHealthHistroyBinding

/**
历史预警
 */
class HealthWarningHistoryAdapter : BaseAdapter<HealthWaringHistoryBean, ItemHealthHistroyBinding>(inflater = ItemHealthHistroyBinding::inflate) {
    override fun convert(holder: BaseViewHolder<ItemHealthHistroyBinding>, item: HealthWaringHistoryBean) {
        with(holder.binding) {
            // Text is shown only for items whose hearthType is 1; other rows are cleared.
            if (item.hearthType == 1) {
                // 根据 hearthType 等于 1 时， ltem.warnType 等于 1 显示 第一种类型文案，不等于 1 显示 第二种类型文案
                tvWarningInfo.text = " ${StringUtils.getString(R.string.heart_rate)}   ${item.warnValue}/${StringUtils.getString(R.string.shuimian_fenzhong)}"
                tvWarningType.text = if (item.warnType == 1) StringUtils.getString(R.string.ke_21_7_31_1) else StringUtils.getString(R.string.ke_21_7_31_2)
                tv1.text = StringUtils.getString(R.string.tip_21_0728_14)
                // warnTime is multiplied by 1000L before formatting, so a value of 5 is passed as
                // 5000 and the product is a Long.
                tvTime.text = with(TimeUtils) { (item.warnTime * 1000L).toTimeString() }
            } else {
                // Blanking is needed because the row's views may still hold text from an earlier
                // item.
                tvWarningInfo.text = ""
                tvWarningType.text = ""
                tv1.text = ""
                tvTime.text = ""
            }
        }
    }
}
