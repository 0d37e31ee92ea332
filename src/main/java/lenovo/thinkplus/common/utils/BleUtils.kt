package lenovo.thinkplus.common.utils

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import lenovo.thinkplus.common.base.BaseApplication

/**
 * The phone's Bluetooth: support, state, asking the user to switch it on.
 */
object BleUtils {
    private fun adapter(): BluetoothAdapter? =
        (BaseApplication.getContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    @JvmStatic
    fun isSupportBle(): Boolean =
        BaseApplication.getContext().packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) &&
            adapter() != null

    @JvmStatic
    fun isBlueEnable(): Boolean = adapter()?.isEnabled == true

    /** Asks the user to switch Bluetooth on; false when it cannot be asked (no adapter). */
    @JvmStatic
    fun openBle(context: Context): Boolean {
        if (adapter() == null) return false
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: SecurityException) {
            false
        }
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getBluetoothDevice(mac: String): BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
}
