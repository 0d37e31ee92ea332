package lenovo.thinkplus.commonui.viewHolder

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A BRVAH adapter with one ViewBinding per item type: each item's itemType picks the binding
 * registered for it with [addViewBinding]. An item whose type has none gets an empty row, left
 * for convert to skip, rather than a crash.
 */
abstract class BaseMultiAdapter<T : MultiItemEntity> @JvmOverloads constructor(
    data: MutableList<T>? = null
) : BaseQuickAdapter<T, BaseViewHolder<ViewBinding>>(0, data) {

    private val inflaters = SparseArray<(LayoutInflater, ViewGroup, Boolean) -> ViewBinding>()

    protected fun addViewBinding(viewType: Int, inflater: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding) {
        inflaters.put(viewType, inflater)
    }

    override fun getDefItemViewType(position: Int): Int = data[position].itemType

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ViewBinding> {
        val inflater = inflaters[viewType]
        if (inflater == null) {
            val empty = View(parent.context)
            return BaseViewHolder(ViewBinding { empty })
        }
        return BaseViewHolder(inflater(LayoutInflater.from(parent.context), parent, false))
    }
}
