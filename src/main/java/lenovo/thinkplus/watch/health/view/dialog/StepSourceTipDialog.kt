/*
 * Shows a bottom-anchored dialog that lists step data sources and cannot be cancelled. It closes
 * through the confirm button or through the underlined description, which first opens the step
 * help page through the H5 service. initViews sets up the views and list, and onStart sizes and
 * places the window.
 */
package lenovo.thinkplus.watch.health.view.dialog

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity

import lenovo.thinkplus.common.network.host.H5Host
import lenovo.thinkplus.commonui.dialog.BaseDialog
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.h5.H5Config
import lenovo.thinkplus.feature.health.adapter.StepSourceAdapter
import lenovo.thinkplus.feature.health.bean.StepSourceBean
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.DialogStepSourceTipBinding

class StepSourceTipDialog(context: Context, private val stepSourceList: List<StepSourceBean>) :
    BaseDialog<DialogStepSourceTipBinding>(context, R.style.BaseDialog) {

    override fun initViews() {
        super.initViews()
        // Back presses and outside taps will not close it, so the two click handlers here are how
        // the dialog closes.
        setCancelable(false)

        mBinding.btnConfirm.setOnClickListener {
            dismiss()
        }
        // OR-ing keeps the paint's existing flags and only adds underlining, which marks the
        // description as a tappable link.
        mBinding.desc.paint.flags = mBinding.desc.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        val adapter = StepSourceAdapter()
        mBinding.recyclerView.adapter = adapter
        adapter.setList(stepSourceList)
        mBinding.desc.setOnClickListener {
            ServiceManager.getH5Service()
                .open(
                    context, H5Config.Builder().setTitle(context.getString(R.string.step))
                        .setUrl(H5Host.getStepHelpUrl()).build()
                )
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The !! throws if the dialog has no window at this point.
        val window = window!!
        val dm = DisplayMetrics()
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.bottom_int_out_dialog_style)
        // The width is the display's full pixel width, and the height stays at the current
        // attribute value, so the sheet spans edge to edge.
        window.windowManager.defaultDisplay.getMetrics(dm)
        window.setLayout(
            dm.widthPixels, window.attributes.height
        )
        // A fully transparent color (alpha 0) clears the window background, so only the layout's
        // own drawing shows.
        window.setBackgroundDrawable(ColorDrawable(0x00000000))
    }
}
