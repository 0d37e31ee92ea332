/*
 * Renders each HealthTotalContentBean as a row with its time text, its value, an optional
 * description and an optional trailing arrow. The arrow flag is fixed when the adapter is
 * constructed and applies to every row.
 */
package lenovo.thinkplus.feature.health.adapter

import android.text.TextUtils
import android.view.View
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.health.bean.HealthTotalContentBean
import lenovo.thinkplus.feature.health.databinding.AdapterHealthDetailItemBinding

/**
 * 总预览页面
 */
class HealthDetailAdapter(private var isShowArrow: Boolean) :
    BaseAdapter<HealthTotalContentBean, AdapterHealthDetailItemBinding>(
        AdapterHealthDetailItemBinding::inflate
    ) {
    override fun convert(
        holder: BaseViewHolder<AdapterHealthDetailItemBinding>,
        item: HealthTotalContentBean
    ) {
        with(holder.binding) {
            content.text = item.timeContent
            title.text = item.value
            // The divider is hidden only on the row whose item sits at the last index of data, so
            // the list ends without a trailing line.
            line.visibility = if (getItemPosition(item) == data.size - 1) View.GONE else View.VISIBLE
            right.visibility = if (isShowArrow) View.VISIBLE else View.GONE
            // An empty or null description hides the description view instead of leaving blank
            // space.
            if (TextUtils.isEmpty(item.valueDesc)) {
                titleDesc.visibility = View.GONE
            } else {
                titleDesc.visibility = View.VISIBLE
                titleDesc.text = item.valueDesc
            }
        }

    }

}
