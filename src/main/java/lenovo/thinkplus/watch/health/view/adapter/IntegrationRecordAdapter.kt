/*
 * Binds each integral record row with the task name, appTime formatted as a date-time, and the
 * signed score.
 */
package lenovo.thinkplus.watch.health.view.adapter

import com.blankj.utilcode.util.TimeUtils

import lenovo.thinkplus.common.network.entity.user.UserIntegralRecordModel
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.watch.health.databinding.ItemIntegrationrecordBinding

class IntegrationRecordAdapter(mList: MutableList<UserIntegralRecordModel>? = null) :
    BaseAdapter<UserIntegralRecordModel, ItemIntegrationrecordBinding>(ItemIntegrationrecordBinding::inflate, mList) {
    override fun convert(holder: BaseViewHolder<ItemIntegrationrecordBinding>, item: UserIntegralRecordModel) {
        holder.binding.tvTask.text = item.taskName
        // appTime is multiplied by 1000 before formatting, so it is treated as seconds, e.g. 1
        // becomes 1000 ms.
        holder.binding.tvDate.text = TimeUtils.millis2String(item.appTime * 1000, "yyyy-MM-dd HH:mm:ss")
        // Non-negative scores get an explicit plus, so 5 shows +5 and 0 shows +0, while -3 keeps
        // the minus sign from toString.
        val num = if (item.taskScore >= 0) {
            "+" + item.taskScore
        } else {
            item.taskScore.toString()
        }
        holder.binding.tvNum.text = num
    }
}
