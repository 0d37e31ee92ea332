package lenovo.thinkplus.feature.device.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import lenovo.thinkplus.feature.device.databinding.DialogScanTipBinding

/**
 * What to check when the watch is not found (Bluetooth on, watch near and awake, not paired to
 * another phone).
 */
class ScanTipDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogScanTipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvOk.setOnClickListener { dismiss() }
    }
}
