/*
 * Binds one order row: the name, the creation time, the amount with a leading minus sign, the
 * status text, and a divider that is hidden under the last row.
 */
package lenovo.thinkplus.feature.user.order

import android.text.TextUtils
import android.view.View
import lenovo.thinkplus.common.network.entity.other.MyOrderModel
import lenovo.thinkplus.common.utils.TimeUtils
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.user.R
import lenovo.thinkplus.feature.user.databinding.ItemMyorderBinding

class MyOrderAdapter : BaseAdapter<MyOrderModel, ItemMyorderBinding>(ItemMyorderBinding::inflate) {

    override fun convert(holder: BaseViewHolder<ItemMyorderBinding>, item: MyOrderModel) {
        holder.binding.run {
            tvOrderItem.text = item.orderName
            //创建时间 秒转毫秒
            tvDate.text =  TimeUtils.toTimeString(item.orderTime*1000,"yyyy-MM-dd HH:mm:ss")
            tvAmount.text = "-" + item.androidOrderPrice
            // Only a status of exactly "1" gets the second text; null, empty or any other value
            // gets the first.
            if (TextUtils.isEmpty(item.orderStatus) || item.orderStatus!="1"){
                tvStatus.text = context.getString(R.string.tip_21_0630_liu_1)
            }else{
                tvStatus.text = context.getString(R.string.tip_21_0519_28)
            }
            // With three rows, the item at position 2 gives 2 + 1 = 3, which equals the size, so
            // its divider is hidden.
            line.visibility = if ((getItemPosition(item) + 1) == data.size) View.GONE else View.VISIBLE
        }
    }
}
