/*
 * Adapter that binds each EBookEntity to a list item and mixes in LoadMoreModule. That mixin
 * provides the loadMoreModule which EBookListActivity drives for paging.
 */
package lenovo.thinkplus.feature.device.book

import com.chad.library.adapter.base.module.LoadMoreModule
import lenovo.thinkplus.common.network.entity.book.EBookEntity
import lenovo.thinkplus.commonui.utils.CommonUtil
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.AdapterEbookListItemBinding

class EBookListAdapter : BaseAdapter<EBookEntity, AdapterEbookListItemBinding>(AdapterEbookListItemBinding::inflate),
    LoadMoreModule {


    /**
     * Fills the cover, title, author and size labels from string resources. The size shown is the
     * result of CommonUtil.Kb2Mb on the entity's fileSize.
     */
    override fun convert(holder: BaseViewHolder<AdapterEbookListItemBinding>, item: EBookEntity) {
        ImageUtil.load(context, item.cover, holder.binding.icon)
        holder.binding.tvTitle.text = item.name
        holder.binding.tvAuthor.text = context.getString(R.string.author_tip, item.author)
        holder.binding.tvSize.text = context.getString(R.string.size_tip, CommonUtil.Kb2Mb(item.fileSize))
        holder.binding.tvDesc.text = item.summary
    }
}
