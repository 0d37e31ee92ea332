/*
 * Fills each exchange-list dial row with its image, name and a tip label. showState picks the
 * label text by checking isStep first, then type, and otherwise falls back to the
 * dial_new_not_install string.
 */
package lenovo.thinkplus.feature.device.adapter.dial

import android.widget.TextView
import lenovo.thinkplus.common.network.entity.device.DialModel
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ItemExchangeListBinding

/**
 * @Description: 兑换表盘显示
 */
class DialExchangeAdapter : BaseAdapter<DialModel, ItemExchangeListBinding>(ItemExchangeListBinding::inflate) {
    override fun convert(holder: BaseViewHolder<ItemExchangeListBinding>, item: DialModel) {
        ImageUtil.load(context, item.imgUrl, holder.binding.ivImage)
        holder.binding.tvTitle.text = item.name
        holder.binding.tvTip.apply {
            //显示按钮
            showState(this, item)

        }
    }

    /**
     * Each branch returns early, so isStep == 1 overrides type 3. For type 3 the label shows
     * bonusPrice's toString output as plain text, with no currency formatting.
     */
    private fun showState(tvTip: TextView, item: DialModel) {
        if (item.isStep == 1) {
            tvTip.text = context.getString(R.string.tip77)
            return
        }
        if (item.type == 3) {
            tvTip.text = item.bonusPrice.toString()
            return
        }
        tvTip.text = context.getString(R.string.dial_new_not_install)
    }
}
