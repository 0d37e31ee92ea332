/*
 * Binds text translation records to rows, putting each record's source string and its translation
 * into two text views.
 */
package lenovo.thinkplus.feature.translate.adapter

import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.commponent.module.translate.TextEntity
import lenovo.thinkplus.feature.translate.databinding.ItemTextRecordBinding

/**
 * 文本记录适配器
 */
class TextAdapter : BaseAdapter<TextEntity, ItemTextRecordBinding>(ItemTextRecordBinding::inflate) {
    override fun convert(holder: BaseViewHolder<ItemTextRecordBinding>, item: TextEntity) {
        holder.binding.tvBefore.text = item.beforeStr
        holder.binding.tvAfter.text = item.afterStr
    }
}
