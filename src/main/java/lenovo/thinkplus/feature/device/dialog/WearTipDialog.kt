package lenovo.thinkplus.feature.device.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import lenovo.thinkplus.feature.device.databinding.DialogWearTipBinding

/**
 * After a watch is connected: asks the user to wear it; "next" dismisses and calls [onNext].
 */
class WearTipDialog(context: Context, private val onNext: View.OnClickListener) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogWearTipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvNext.setOnClickListener {
            dismiss()
            onNext.onClick(it)
        }
    }
}
