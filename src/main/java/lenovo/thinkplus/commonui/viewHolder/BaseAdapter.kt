package lenovo.thinkplus.commonui.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A BRVAH adapter whose rows are one ViewBinding type, made by [inflater] (pass the binding's
 * `::inflate`). Subclasses bind a row in convert through holder.binding.
 */
abstract class BaseAdapter<T, VB : ViewBinding> @JvmOverloads constructor(
    private val inflater: (LayoutInflater, ViewGroup, Boolean) -> VB,
    data: MutableList<T>? = null
) : BaseQuickAdapter<T, BaseViewHolder<VB>>(0, data) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VB> {
        return BaseViewHolder(inflater(LayoutInflater.from(parent.context), parent, false))
    }
}
