/*
 * Bottom dialog with a wheel picker: OK passes the wheel's current position to the dialog listener
 * and closes, and Cancel only closes.
 */
package lenovo.thinkplus.feature.health.fatigue.activity

import android.os.Bundle
import lenovo.thinkplus.common.base.BaseBottomDialogFragment
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.feature.health.databinding.DialogBotDurationSelectBinding

/**
 * itemPos is the wheel index preselected when the dialog opens, 1 unless the caller passes
 * another.
 */
class DialogBotDurationSelect(
    var itemPos: Int = 1
) : BaseBottomDialogFragment<NoViewModel, DialogBotDurationSelectBinding>() {
    override fun initViews(savedInstanceState: Bundle?) {
        mBinding.apply {
            btnCancel.setOnClickListener { dismiss() }
            btnOK.setOnClickListener {
                mDialogListener?.onConfirmClickListener(wheelPicker.currentItemPosition)
                dismiss()
            }
            // Sets the start position without animation.
            wheelPicker.setSelectedItemPosition(itemPos, false)
        }
    }
}
