package lenovo.thinkplus.common.utils

import android.bluetooth.BluetoothDevice

/**
 * Hidden BluetoothDevice calls, reached by reflection.
 */
object ClsUtils {
    /** Unpairs the device (BluetoothDevice.removeBond); true when the system accepted it. */
    @JvmStatic
    fun removeBond(btClass: Class<*>, device: BluetoothDevice): Boolean =
        btClass.getMethod("removeBond").invoke(device) as Boolean
}
