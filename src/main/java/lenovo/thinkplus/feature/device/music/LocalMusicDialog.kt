/*
 * Shows a progress dialog that cannot be cancelled and slides in at the bottom of the screen.
 * Callers update the bar and the title text through setProgress and setTip.
 */
package lenovo.thinkplus.feature.device.music

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity

import lenovo.thinkplus.commonui.dialog.BaseDialog
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.DialogLocalMusicBinding

class LocalMusicDialog(context: Context) : BaseDialog<DialogLocalMusicBinding>(context, R.style.BaseDialog) {
    override fun initViews() {
        super.initViews()
        // Back presses and outside taps do not cancel it, so it stays up until code dismisses it.
        setCancelable(false)
    }

    fun setProgress(progress: Int) {
        mBinding.progressBar.progress = progress
    }

    fun setTip(text: String) {
        mBinding.tvTitle.text = text
    }

    override fun onStart() {
        super.onStart()
        val win = window
        // Window setup runs in onStart, once the dialog window is showing. The width is stretched
        // to the full display width, and the window's current height is kept.
        win!!.setGravity(Gravity.BOTTOM)
        win.setWindowAnimations(lenovo.thinkplus.commonui.R.style.bottom_int_out_dialog_style)
        val dm = DisplayMetrics()
        win.windowManager.defaultDisplay.getMetrics(dm)
        win.setLayout(dm.widthPixels, win.attributes.height)
        // A transparent window background lets only the layout's own background show around the
        // content.
        win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
