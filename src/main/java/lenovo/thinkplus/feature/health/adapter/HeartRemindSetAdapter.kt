/*
 * Lists string options with a single selection mark, tracked as an index that starts at 0.
 */
package lenovo.thinkplus.feature.health.adapter

import lenovo.thinkplus.commonui.databinding.ItemDialogHeartRemindSetBinding
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder

class HeartRemindSetAdapter(data: MutableList<String>) :
    BaseAdapter<String, ItemDialogHeartRemindSetBinding>(
        ItemDialogHeartRemindSetBinding::inflate,
        data
    ) {
    private var selectIndex = 0
    override fun convert(holder: BaseViewHolder<ItemDialogHeartRemindSetBinding>, item: String) {
        with(holder.binding) {
            tvTextView.text = item
            // The mark is compared against the holder's layout position, so it follows the list
            // position rather than the string itself.
            ivSelect.isSelected = (selectIndex == holder.layoutPosition)
        }

    }

    public fun setSelect(index: Int) {
        selectIndex = index
        // Rebinds every row so that the previous mark is cleared.
        notifyDataSetChanged()
    }

    public fun getSelect(): Int {
        return selectIndex
    }

}
