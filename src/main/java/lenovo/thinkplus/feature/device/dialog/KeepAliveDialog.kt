package lenovo.thinkplus.feature.device.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import lenovo.thinkplus.feature.device.databinding.DialogKeepAliveBinding

/**
 * Tells the user to let the app run in the background so the watch stays connected; "go to
 * settings" dismisses and calls [onSetting], "later" only dismisses.
 */
class KeepAliveDialog(context: Context, private val onSetting: View.OnClickListener) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogKeepAliveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvLater.setOnClickListener { dismiss() }
        binding.tvSetting.setOnClickListener {
            dismiss()
            onSetting.onClick(it)
        }
    }
}
