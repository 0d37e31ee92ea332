/*
 * Binds navigation search results into list rows, showing each result's name as the title and its
 * address below it, and hiding the address line when there is none.
 */
package lenovo.thinkplus.feature.device.adapter

import android.text.TextUtils
import android.view.View
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.bean.NaviSearchBean
import lenovo.thinkplus.feature.device.databinding.AdapterBaiduMapNaviItemBinding

class BMapNaviResultAdapter:BaseAdapter<NaviSearchBean, AdapterBaiduMapNaviItemBinding>(
        AdapterBaiduMapNaviItemBinding::inflate){
    override fun convert(holder: BaseViewHolder<AdapterBaiduMapNaviItemBinding>, item: NaviSearchBean) {
        holder.binding.apply {
            title.text = item.name
            content.text = item.address
            // TextUtils.isEmpty is true for both null and "", and GONE (rather than INVISIBLE)
            // lets the row close up the address's space.
            content.visibility = if(TextUtils.isEmpty(item.address)) View.GONE else View.VISIBLE
        }
    }
}
