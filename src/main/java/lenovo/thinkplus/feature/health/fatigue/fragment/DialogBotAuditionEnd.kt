/*
 * Bottom dialog with two buttons. Each button calls the listener's left or right callback with
 * null, if a listener is set, and then dismisses the dialog.
 */
package lenovo.thinkplus.feature.health.fatigue.fragment

import android.os.Bundle
import lenovo.thinkplus.common.base.BaseBottomDialogFragment
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.feature.health.databinding.DialogBotAuditionEndBinding

class DialogBotAuditionEnd : BaseBottomDialogFragment<NoViewModel, DialogBotAuditionEndBinding>() {

    override fun initViews(savedInstanceState: Bundle?) {
        getMBinding().btnLeft.setOnClickListener {
            getMDialogListener()?.onLeftClickListener(null)
            dismiss()
        }
        getMBinding().btnRight.setOnClickListener {
            getMDialogListener()?.onRightClickListener(null)
            dismiss()
        }
    }

}
