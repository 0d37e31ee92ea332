package lenovo.thinkplus.feature.device.connect

import android.view.View
import com.google.gson.Gson
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.common.network.BaseObserver
import lenovo.thinkplus.common.network.NetworkScheduler
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.DeviceInfoDao
import lenovo.thinkplus.common.storage.model.DeviceModel
import lenovo.thinkplus.common.utils.AESUtils
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.device.DeviceState
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ActivityDeviceConnectBinding
import lenovo.thinkplus.module.device.work.DeviceEventMgr

/**
 * Adding a watch: DeviceScanFragment lists the watches nearby; the one picked (or the mac of a
 * scanned QR code, extra "mac") is connected and, once connected, bound: stored in DeviceDao as the
 * current device with its info in DeviceInfoDao, reconnected automatically from then on, and bound to
 * the account on the server (device/bind).
 */
class DeviceConnectActivity : BaseActivity<NoViewModel, ActivityDeviceConnectBinding>() {

    private var connectMac = ""
    private var connectName = ""

    override fun initViews() {
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, DeviceScanFragment()).commitNow()
        intent.getStringExtra("mac")?.let { startConnect(it, intent.getStringExtra("bleName") ?: "") }
    }

    fun startConnect(mac: String, bleName: String) {
        connectMac = mac
        connectName = bleName.ifEmpty { mac }
        mBinding.flContainer.visibility = View.GONE
        mBinding.tvConnectState.visibility = View.VISIBLE
        mBinding.tvConnectState.text = getString(R.string.device_connecting, connectName)
        ServiceManager.getDeviceService().registerListener(callback, EventType.TYPE_DEVICE_STATE)
        ServiceManager.getDeviceService().connectDevice(mac)
    }

    private val callback: OnEventListener = OnEventListener { _, code, _ ->
        when (code) {
            DeviceState.STATE_CONNECTED -> if (ServiceManager.getDeviceService().isConnected(connectMac)) bind()
            DeviceState.STATE_CONNECT_FAIL -> {
                // Back to the list, where the user can try again or rescan.
                ServiceManager.getDeviceService().unregisterListener(callback)
                ToastUtils.showToast(getString(R.string.device_connect_fail))
                mBinding.tvConnectState.visibility = View.GONE
                mBinding.flContainer.visibility = View.VISIBLE
            }
        }
    }

    private fun bind() {
        ServiceManager.getDeviceService().unregisterListener(callback)
        val device = DeviceModel().apply {
            mac = connectMac
            name = connectName
            bluetoothName = connectName
        }
        DeviceDao.addDevice(listOf(device))
        DeviceDao.saveLastDeviceMac(connectMac)
        DeviceInfoDao.saveConnected(connectMac)
        ServiceManager.getDeviceService().autoConnect(connectMac, true)
        // Bound to the account too: the server's record brings the watch's support list. Without
        // an answer the watch stays bound on this phone.
        RetrofitManager.getInstance().apiDevice.bindDevice(AESUtils().encryptPayload(Gson().toJson(device)))
            .compose(NetworkScheduler.compose())
            .subscribe(object : BaseObserver<DeviceModel>() {
                override fun onSuccess(data: DeviceModel) {
                    DeviceDao.addDevice(listOf(data))
                    bound()
                }

                override fun onFail(code: Int, msg: String) = bound()
            })
    }

    private fun bound() {
        // The state listeners heard this connect while the watch was not yet stored (nor its
        // productId known), so they skipped what they do for a stored watch; it is announced again.
        if (ServiceManager.getDeviceService().isConnected(connectMac)) {
            DeviceEventMgr.send(EventType.TYPE_DEVICE_STATE, DeviceState.STATE_CONNECTED, connectMac)
        }
        ToastUtils.showToast(getString(R.string.device_bind_success))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceManager.getDeviceService().unregisterListener(callback)
    }
}
