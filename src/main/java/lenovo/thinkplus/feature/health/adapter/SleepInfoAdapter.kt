/*
 * Shows sleep information rows in two layouts, a title and a content item, from one list of
 * SleepInfoModel. The init block registers a binding factory under key 0 and another under key 1.
 * convert then checks which binding class the holder carries, which decides whether the item's
 * content goes into the title view or the content view.
 */
package lenovo.thinkplus.feature.health.adapter

import androidx.viewbinding.ViewBinding
import lenovo.thinkplus.common.storage.model.SleepInfoModel
import lenovo.thinkplus.commonui.viewHolder.BaseMultiAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.health.databinding.AdapterSleepInfoContentItemBinding
import lenovo.thinkplus.feature.health.databinding.AdapterSleepInfoTitleItemBinding

class SleepInfoAdapter : BaseMultiAdapter<SleepInfoModel>() {
    init {
        addViewBinding(0) { inflater, parent, bool ->
            AdapterSleepInfoTitleItemBinding.inflate(inflater, parent, bool)
        }
        addViewBinding(1) { inflater, parent, bool ->
            AdapterSleepInfoContentItemBinding.inflate(inflater, parent, bool)
        }
    }

    override fun convert(
        holder: BaseViewHolder<ViewBinding>,
        item: SleepInfoModel
    ) {
        // Any other binding class matches neither branch, so no text is set.
        when (val binding = holder.binding) {
            is AdapterSleepInfoTitleItemBinding -> {
                binding.title.text = item.content
            }
            is AdapterSleepInfoContentItemBinding -> {
                binding.content.text = item.content
            }

        }
    }
}
