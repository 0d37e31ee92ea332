/*
 * Binds image, name and a tip label per market dial and reports row clicks to an optional
 * listener. The click passes the dial id as a string along with the adapter's areaId. The area id
 * also decides whether type 3 dials show bonusPrice with the ivBonus icon.
 */
package lenovo.thinkplus.feature.device.adapter.dial

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import lenovo.thinkplus.common.network.entity.device.DialModel
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ItemMarketDialListBinding

/**
 * The list is copied into a mutable list for the base adapter. The default areaId of -1 matches no
 * special case below.
 */
class MarketDialListAdapter(list: List<DialModel>, val areaId: Int = -1) : BaseAdapter<DialModel, ItemMarketDialListBinding>(
    ItemMarketDialListBinding::inflate, list.toMutableList()) {

    interface OnDialDetailViewListener {
        fun onDialDetailClick(dialId: String, areaId: Int)
    }

    var listener: OnDialDetailViewListener? = null

    override fun convert(holder: BaseViewHolder<ItemMarketDialListBinding>, item: DialModel) {
        ImageUtil.load(
            context,
            item.imgUrl,
            holder.binding.ivImage
        )
        holder.binding.tvTitle.text = item.name
        holder.binding.tvTip.apply {
            showState(this, item, holder.binding.ivBonus)
        }

        // The listener is read at click time, so setting it after binding still takes effect. A
        // null listener makes the click do nothing.
        holder.itemView.setOnClickListener {
            listener?.onDialDetailClick(item.id.toString(), areaId)
        }
    }

    private fun showState(tvTip: TextView, item: DialModel, ivBonus: ImageView) {
        // This reset is needed because recycled holders may still show the icon from an earlier
        // row. Only the areaId 14, type 3 branch shows it again.
        ivBonus.visibility = View.GONE
        if (item.isStep == 1) {
            tvTip.text = context.getString(R.string.tip77)
            return
        }
        if (item.type == 2) {
            tvTip.text = String.format("￥ %.2f", item.price)
            return
        }
        if (areaId == 14 && item.type == 3) {
            ivBonus.visibility = View.VISIBLE
            tvTip.text = item.bonusPrice.toString()
            return
        }
        tvTip.text = context.getString(R.string.dial_new_not_install)
        //会员显示处理
        if (UserDao.isVip() && (item.dollar > 0 || item.price > 0)) {//该表盘需要花费了钱
            tvTip.text = context.getString(R.string.tip_21_0623_03)
        }
    }
}
