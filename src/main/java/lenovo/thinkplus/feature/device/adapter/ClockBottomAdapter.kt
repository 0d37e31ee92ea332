/*
 * Lists text options with a selectable marker, keeping the selection as a parallel list of 0/1
 * flags indexed by row position.
 */
package lenovo.thinkplus.feature.device.adapter

import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.databinding.ItemDialogHeartRemindSetBinding

class ClockBottomAdapter(data: MutableList<String>) : BaseAdapter<String, ItemDialogHeartRemindSetBinding>(
    ItemDialogHeartRemindSetBinding::inflate,data = data){
    private var selectIndexs: MutableList<Int> = mutableListOf()
    override fun convert(holder: BaseViewHolder<ItemDialogHeartRemindSetBinding>, item: String) {
        holder.binding.tvTextView.text = item
        // setSelect must supply a flag for every row before binding, or this lookup goes out of
        // range.
        holder.binding.ivSelect.isSelected = selectIndexs[holder.layoutPosition] == 1
    }
   fun setSelect(list: MutableList<Int>){
       // The caller's list is stored rather than copied, so clickSelect also changes it and
       // getSelect returns that same list.
       this.selectIndexs = list
   }

    fun clickSelect(index: Int){
        selectIndexs[index] = if(selectIndexs[index] == 1)0 else 1
        notifyDataSetChanged()
    }

    fun getSelect():List<Int>{
        return selectIndexs
    }

}
