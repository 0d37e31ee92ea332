package lenovo.thinkplus.commonui.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import lenovo.thinkplus.commonui.R
import lenovo.thinkplus.commonui.databinding.DialogHomeTopBinding
import lenovo.thinkplus.commonui.databinding.ItemHomeTopMenuBinding

/**
 * The drop-down menu under a page's top-right button: one row per [MenuBean], in order. Tapping a
 * row closes the menu and hands its position to [onMenuClick].
 */
class HomeTopDialog(
    context: Context,
    private val menus: List<MenuBean>,
    private val onMenuClick: OnMenuClickListener
) : BaseDialog<DialogHomeTopBinding>(context, R.style.BaseDialog2) {

    init {
        val inflater = LayoutInflater.from(context)
        menus.forEachIndexed { position, menu ->
            val row = ItemHomeTopMenuBinding.inflate(inflater, mBinding.llMenu, true)
            row.tvMenu.text = menu.name
            row.tvMenu.setCompoundDrawablesRelativeWithIntrinsicBounds(menu.icon, 0, 0, 0)
            row.tvMenu.setOnClickListener {
                dismiss()
                onMenuClick.onMenuClick(position)
            }
        }
        setCanceledOnTouchOutside(true)
    }

    fun showMenuDialog() = show()

    override fun onStart() {
        super.onStart()
        window?.apply {
            setGravity(Gravity.TOP or Gravity.END)
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /** [icon] is a drawable id shown before the name; 0 shows none. */
    class MenuBean(val name: String, val icon: Int)

    fun interface OnMenuClickListener {
        fun onMenuClick(position: Int)
    }
}
