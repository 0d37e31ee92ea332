/*
 * Shows one collapsible section per month, each holding a nested HealthDetailAdapter list of that
 * month's entries. When a section is expanded, its inner adapter is reused or created and then
 * filled from detailList. Its row clicks are forwarded to the listener registered through
 * setOnItemChildClickListener, and they are ignored while no listener is set.
 */
package lenovo.thinkplus.feature.health.adapter

import android.view.View
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.bean.HealthTotalContentBean
import lenovo.thinkplus.feature.health.bean.HealthTotalTitleBean
import lenovo.thinkplus.feature.health.databinding.AdapterHealthTotalItemBinding

/**
 * 总预览页面
 */
class HealthTotalAdapter(var isShowArrow: Boolean = true) :
    BaseAdapter<HealthTotalTitleBean, AdapterHealthTotalItemBinding>(
        AdapterHealthTotalItemBinding::inflate
    ) {
    private var mListener: OnItemChildClickListener? = null
    override fun convert(
        holder: BaseViewHolder<AdapterHealthTotalItemBinding>,
        item: HealthTotalTitleBean
    ) {
        with(holder.binding) {
            // timeStamp is treated as seconds and scaled to milliseconds before being formatted to
            // year and month.
            title.text = DateUtil.toString(item.timeStamp * 1000, "yyyy-MM")
            right.setImageResource(if (item.isExpanded) R.drawable.ic_arrowgrey_top else R.drawable.ic_arrowgrey_bottom)
            recyclerview.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
            if (item.isExpanded) {
                // Reuses the adapter already attached to a recycled nested list when there is one,
                // so isShowArrow is applied only when an adapter is first created.
                val adapter = recyclerview.adapter as HealthDetailAdapter? ?: HealthDetailAdapter(isShowArrow)
                recyclerview.adapter = adapter
                // The handler looks up the clicked bean by position in the inner adapter's current
                // data.
                adapter.setOnItemClickListener { _, _, position ->
                    mListener?.onItemClick(adapter.data[position])
                }
                adapter.setList(item.detailList)
            }

        }

    }


    public fun setOnItemChildClickListener(listener: OnItemChildClickListener) {
        mListener = listener
    }

    interface OnItemChildClickListener {
        fun onItemClick(bean: HealthTotalContentBean)
    }

}
