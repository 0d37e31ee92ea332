package lenovo.thinkplus.commponent.module.health

import android.view.View
import lenovo.thinkplus.common.network.entity.health.StepShareBean
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.watch.health.databinding.ItemStepShareBinding

/**
 * The step share card's background cells: a drawable id (the camera cell) or a server image
 * (StepShareDetailBean), the selected image marked.
 */
class StepShareAdapter : BaseAdapter<Any, ItemStepShareBinding>(ItemStepShareBinding::inflate) {
    override fun convert(holder: BaseViewHolder<ItemStepShareBinding>, item: Any) {
        when (item) {
            is Int -> {
                holder.binding.ivImage.setImageResource(item)
                holder.binding.vSelect.visibility = View.GONE
            }
            is StepShareBean.StepShareDetailBean -> {
                ImageUtil.load(holder.binding.ivImage, item.img)
                holder.binding.vSelect.visibility = if (item.select) View.VISIBLE else View.GONE
            }
        }
    }
}
