/*
 * Shows a firmware-update prompt built from the DeviceUpdateModel: the version is filled into a
 * format string and the notes are shown as given. Each button dismisses the dialog before doing
 * anything else.
 */
package lenovo.thinkplus.feature.device.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import lenovo.thinkplus.common.network.entity.device.DeviceUpdateModel
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.DialogDeviceUpdateBinding

/**
 * A firmware update for the watch [mac] is available: shows its version and notes; "update" opens
 * the update page, "later" dismisses.
 */
class DeviceUpdateDialog(context: Context, private val mac: String, private val model: DeviceUpdateModel) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogDeviceUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // device_update_version is a format string that takes the version as its argument.
        binding.tvVersion.text = context.getString(R.string.device_update_version, model.version)
        binding.tvContent.text = model.content
        binding.tvLater.setOnClickListener { dismiss() }
        binding.tvUpdate.setOnClickListener {
            dismiss()
            // The update page is opened by route string, so this text has to match the route that
            // page is registered under.
            Navigator.start(context, "/devicePage/update")
        }
    }
}
