/*
 * Binds one market category per row, with its label name as a title and its apps in a nested
 * three-column grid. Title taps pass the label id and name to callback, and app taps pass the app
 * id; with no callback set, taps do nothing.
 */
package lenovo.thinkplus.feature.device.appmarket.adpater

import androidx.recyclerview.widget.GridLayoutManager
import lenovo.thinkplus.common.network.entity.device.AppMarketCategory
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.databinding.ItemAppMarketAppBinding

class AppMarketAppAdapter: BaseAdapter<AppMarketCategory, ItemAppMarketAppBinding>(ItemAppMarketAppBinding::inflate) {

    var callback: OnClickCallback? = null

    override fun convert(holder: BaseViewHolder<ItemAppMarketAppBinding>, item: AppMarketCategory) {
        holder.binding.tvTitle.text = item.labelName
        holder.binding.rvApp.layoutManager = GridLayoutManager(context, 3)
        // A new inner adapter is made on every bind, so a recycled row never shows another
        // category's apps.
        val adapter = AppMarketItemAdapter()
        holder.binding.rvApp.adapter = adapter
        holder.binding.llTitle.setOnClickListener {
            callback?.onItemMoreClick(item.labelId, item.labelName)
        }
        adapter.setList(item.apps)
        adapter.setOnItemClickListener{
                _,_,position->
            callback?.onItemClick(adapter.getItem(position).id)
        }
    }

    interface OnClickCallback{
        fun onItemMoreClick(labelId: Int, labelName: String)
        fun onItemClick(id: Long)
    }
}
