/*
 * Binds each medal group row: its title, a nested three-column grid of medals and an expand arrow.
 * A group with more than three medals passes only the first three to a new MedalItemAdapter while
 * collapsed. Tapping the arrow flips isExpand on the group model and rebinds the row, so the
 * expansion state is kept in the data rather than in the view. Medal taps go to the callback
 * registered through setItemListener.
 */
package lenovo.thinkplus.feature.user.adapter

import androidx.recyclerview.widget.GridLayoutManager

import lenovo.thinkplus.common.network.entity.user.MedalGroupModel
import lenovo.thinkplus.common.network.entity.user.MedalItemModel
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.user.R
import lenovo.thinkplus.feature.user.databinding.ItemMedalBinding

class MedalAdapter : BaseAdapter<MedalGroupModel, ItemMedalBinding>(ItemMedalBinding::inflate) {

    /**
     * Stays null until setItemListener is called, and medal taps are dropped while it is null.
     */
    private var callBack: OnMedalAdapterCallBack? = null

    override fun convert(holder: BaseViewHolder<ItemMedalBinding>, item: MedalGroupModel) {
        holder.binding.tvTitle.text = item.typeTitle
        var adapter: MedalItemAdapter
        // Collapsed groups only show the first row of three medals
        adapter = if (item.medalInfoVoList.size > 3) {
            if (!item.isExpand) {
                MedalItemAdapter(item.medalInfoVoList.subList(0, 3))
            } else {
                MedalItemAdapter(item.medalInfoVoList)
            }
        } else {
            MedalItemAdapter(item.medalInfoVoList)
        }
        holder.binding.rvMedal.layoutManager = GridLayoutManager(context, 3)
        holder.binding.rvMedal.adapter = adapter

        holder.binding.ivExpand.setImageResource(if (item.isExpand) R.drawable.ic_arrowgrey_top else R.drawable.ic_arrowgrey_bottom)
        holder.binding.ivExpand.setOnClickListener {
            item.isExpand = !item.isExpand
            // Rebinding reruns convert for this row, which builds a nested adapter with the full
            // or the trimmed list.
            notifyItemChanged(holder.adapterPosition)
        }

        // Index i counts within the nested list, and the trimmed list is a prefix of
        // medalInfoVoList, so the same index picks the right medal in both states.
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            callBack?.onClickItem(item.medalInfoVoList[i], i)
        }
    }

    fun setItemListener(listener: OnMedalAdapterCallBack) {
        this.callBack = listener
    }

    interface OnMedalAdapterCallBack {
        fun onClickItem(bean: MedalItemModel, position: Int)
    }

}
