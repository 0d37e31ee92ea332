package lenovo.thinkplus.commonui.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import lenovo.thinkplus.commonui.R
import lenovo.thinkplus.commonui.databinding.DialogLoading2Binding

/**
 * The app-wide busy indicator: one spinner at a time, with an optional message. A new
 * showLoading replaces the one showing; dismissLoading closes it.
 */
class Loading2Dialog private constructor(context: Context) :
    BaseDialog<DialogLoading2Binding>(context, R.style.BaseDialog) {

    private fun setMessage(msg: String?) {
        mBinding.tvLoadingMsg.text = msg
        mBinding.tvLoadingMsg.visibility = if (msg.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        private var dialog: Loading2Dialog? = null

        @JvmStatic
        fun showLoading(context: Context) = show(context, null, true)

        @JvmStatic
        fun showLoading(context: Context, msg: String?) = show(context, msg, true)

        /** cancelable false keeps the spinner up through the back key. */
        @JvmStatic
        fun showLoading(context: Context, cancelable: Boolean) = show(context, null, cancelable)

        private fun show(context: Context, msg: String?, cancelable: Boolean) {
            dismissLoading()
            // A finishing screen can no longer hold a window.
            if (context is Activity && (context.isFinishing || context.isDestroyed)) return
            dialog = Loading2Dialog(context).apply {
                setCancelable(cancelable)
                setCanceledOnTouchOutside(false)
                setMessage(msg)
                show()
            }
        }

        @JvmStatic
        fun dismissLoading() {
            val current = dialog ?: return
            dialog = null
            if (current.isShowing) {
                try {
                    current.dismiss()
                } catch (e: IllegalArgumentException) {
                    // The window went with its activity already.
                }
            }
        }
    }
}
