/*
 * Binds saved AI dial entries into a list with each entry's icon and name; the select flag is not
 * shown here.
 */
package lenovo.thinkplus.feature.device.aigc

import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.databinding.ItemAiHistoryBinding

class AiDialHistoryAdapter : BaseAdapter<AiDialHistoryBean, ItemAiHistoryBinding>(ItemAiHistoryBinding::inflate) {
    override fun convert(holder: BaseViewHolder<ItemAiHistoryBinding>, item: AiDialHistoryBean) {
        ImageUtil.load(context, item.icon, holder.binding.itemAiAidlIv)
        holder.binding.itemAiAidlTv.text = item.name
    }
}
