package lenovo.thinkplus.stubs.watch

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import lenovo.thinkplus.module.device.work.DeviceManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadows.ShadowBluetoothLeScanner

/**
 * The host's part of the watch link: puts a [StandInWatch] within the app's reach through
 * Robolectric's Bluetooth shadows. The phone's adapter is on and the app holds the Bluetooth
 * permissions; the watch advertises (a scan result of the LE scanner); when the app opens GATT to
 * it, the watch offers the serial service DeviceManager looks for, takes every characteristic the
 * app writes (ShadowBluetoothGatt.writeCharacteristic reports it through the app's
 * onCharacteristicWrite, where the link hands the value to the watch first) and notifies the app
 * through its onCharacteristicChanged, as the radio would.
 */
object WatchLink {

    private val SERVICE = java.util.UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
    private val WRITE = java.util.UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
    private val NOTIFY = java.util.UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")

    /** The app (blankj utils and ARouter set up, as MyApp does) scans for and connects a stand-in watch */
    fun connect(): StandInWatch {
        Utils.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        val watch = install()
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        shadowOf(Looper.getMainLooper()).idle()
        return watch
    }

    fun install(watch: StandInWatch = StandInWatch()): StandInWatch {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            ?: BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(watch.mac)
        val shadowDevice = Shadow.extract<ShadowBluetoothDevice>(device)
        shadowDevice.setName(watch.name)
        shadowDevice.setGattConnectionInterceptor { gatt -> attach(watch, gatt) }
        val scanner = Shadow.extract<ShadowBluetoothLeScanner>(adapter.bluetoothLeScanner)
        scanner.addScanResult(ScanResult(device, null, -50, SystemClock.elapsedRealtimeNanos()))
        return watch
    }

    private fun attach(watch: StandInWatch, gatt: BluetoothGatt) {
        val shadowGatt = Shadow.extract<ShadowBluetoothGatt>(gatt)
        val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val write = BluetoothGattCharacteristic(
            WRITE,
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_WRITE
        )
        val notify = BluetoothGattCharacteristic(
            NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ
        )
        service.addCharacteristic(write)
        service.addCharacteristic(notify)
        shadowGatt.addDiscoverableService(service)
        shadowGatt.allowCharacteristicNotification(notify)

        val app = shadowGatt.gattCallback
        shadowGatt.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) =
                app.onConnectionStateChange(g, status, newState)

            override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) {
                watch.mtu = mtu
                app.onMtuChanged(g, mtu, status)
            }

            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)

            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                if (c.uuid == WRITE) watch.onWrite(c.value.copyOf())
                app.onCharacteristicWrite(g, c, status)
            }
        })
        watch.notifier = { value -> app.onCharacteristicChanged(gatt, notify, value) }
        shadowGatt.notifyConnection(watch.mac)
    }
}
