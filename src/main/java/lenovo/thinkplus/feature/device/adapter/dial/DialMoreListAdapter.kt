/*
 * Fills each row with image, name and a tip label. showState checks isStep, then type 2 for a
 * price, then sets a default text that VIP users see replaced when the dial costs anything.
 */
package lenovo.thinkplus.feature.device.adapter.dial

import android.widget.TextView
import lenovo.thinkplus.common.network.entity.device.DialModel
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ItemMarketDialListBinding

class DialMoreListAdapter : BaseAdapter<DialModel, ItemMarketDialListBinding>(ItemMarketDialListBinding::inflate) {
    override fun convert(holder: BaseViewHolder<ItemMarketDialListBinding>, item: DialModel) {
        ImageUtil.load(context, item.imgUrl, holder.binding.ivImage)
        holder.binding.tvTitle.text = item.name
        holder.binding.tvTip.apply {
            //显示按钮
            showState(this, item)

        }
    }

    private fun showState(tvTip: TextView, item: DialModel) {
        if (item.isStep == 1) {
            tvTip.text = context.getString(R.string.tip77)
            return
        }
        if (item.type == 2) {
            // Two decimals after the yuan sign, so 12.5 gives "￥ 12.50". String.format uses the
            // default locale, so the decimal separator can vary.
            tvTip.text = String.format("￥ %.2f", item.price)
            return
        }
        tvTip.text = context.getString(R.string.dial_new_not_install)
        //会员显示处理
        if (UserDao.isVip() && (item.dollar > 0 || item.price > 0)) {//该表盘需要花费了钱
            tvTip.text = context.getString(R.string.tip_21_0623_03)
        }
    }
}
