package lenovo.thinkplus.module.device.ota

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.core.content.ContextCompat

import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.module.device.work.fileTrans.FileTransferMgr

/**
 * SiChe 芯片手表升级：升级包经文件传输（类型 "siche_ota"）推送；升级中手表断开即视为失败
 */
object SicheOtaMgr {

    @JvmStatic
    var installing = false

    private var context: Context? = null
    private var address = ""
    private var listener: BaseCallback<Int>? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
            if (installing && device?.address.equals(address, true)) {
                installing = false
                FileTransferMgr.isTransIng = false
                listener?.callback(-1, 0)
                listener?.callback(3, 0)
            }
        }
    }

    @JvmStatic
    fun startSiChe(ctx: Context, address: String, url: String, callback: BaseCallback<Int>) {
        unRegisterBroadCast()
        this.address = address
        listener = callback
        installing = true
        context = ctx.applicationContext.also {
            ContextCompat.registerReceiver(
                it, receiver, IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED), ContextCompat.RECEIVER_EXPORTED
            )
        }
        FOtaMgr.pushFirmware(url, "siche_ota") { code, value ->
            if (code == 3) installing = false
            listener?.callback(code, value)
        }
    }

    @JvmStatic
    fun unRegisterBroadCast() {
        context?.unregisterReceiver(receiver)
        context = null
        listener = null
    }
}
