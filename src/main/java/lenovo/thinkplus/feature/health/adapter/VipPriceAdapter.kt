/*
 * Lists VIP price plans with one plan selected by index, starting at 0. setSelect stores the index
 * and redraws the list, convert highlights the matching row, and getSelect returns the plan at
 * that index.
 */
package lenovo.thinkplus.feature.health.adapter

import android.graphics.Paint
import com.blankj.utilcode.util.CollectionUtils
import lenovo.thinkplus.common.network.entity.user.VipPriceModel
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.ItemVipPriceBinding

class VipPriceAdapter(mList: MutableList<VipPriceModel>? = null) :
    BaseAdapter<VipPriceModel, ItemVipPriceBinding>(
        { inflater, viewGroup, b ->
            ItemVipPriceBinding.inflate(inflater, viewGroup, b)
        }, mList
    ) {
    /**
     * 当前选择
     */
    private var selectIndex = 0

    /**
     * 用户修改选择
     */
    fun setSelect(index: Int) {
        // There is no bounds check, so an index outside data makes a later getSelect throw.
        selectIndex = index
        // Rebinding every row lets the old selection lose its highlight while the new one gains
        // it.
        notifyDataSetChanged()
    }

    /**
     * 获取当前选择
     */
    fun getSelect(): VipPriceModel? {
        // Returns null for empty data instead of reading index 0.
        return if (CollectionUtils.isEmpty(data)) {
            null
        } else {
            data[selectIndex]
        }
    }


    override fun convert(
        holder: BaseViewHolder<ItemVipPriceBinding>,
        item: VipPriceModel
    ) {
        holder.binding.llMain.setBackgroundResource(
            if (holder.layoutPosition == selectIndex) R.drawable.shape_fff4f2_r8_line_e1a782 else R.drawable.shape_white_r8_line_eeeeee
        )
        val momberType = item.momberType
        // Types 1 to 6 map to fixed string resources; any other type falls back to membersName.
        val name = when (momberType) {
            1 -> context.getString(R.string.tip_21_0602_liu_20)
            2 -> context.getString(R.string.tip_21_0602_liu_21)
            3 -> context.getString(R.string.tip_21_0602_liu_22)
            4 -> context.getString(R.string.vip_continuous_month)
            5 -> context.getString(R.string.vip_continuous_quarter)
            6 -> context.getString(R.string.vip_continuous_year)
            else -> item.membersName
        }
        holder.binding.tvTitle.text = name
        holder.binding.tvUnit.text = "￥"
        holder.binding.tvPrice.text = item.androidPriceCn.toString()
        holder.binding.tvOriginalPrice.text = "￥" + item.showAndroidPriceCn
        // OR-ing in the strike-through flag keeps the other paint flags, and the result stays the
        // same when a recycled holder is bound again.
        holder.binding.tvOriginalPrice.paintFlags =
            holder.binding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

    }

}
