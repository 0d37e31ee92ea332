/*
 * Scans for nearby devices through the device service and lists them with the strongest signal
 * first. A scan starts in loadData or on restart. The view model then emits a list of BLE names,
 * and the observer starts the device-service scan with that list. Results come back through the
 * listener that initData registers and onDestroy unregisters. Tapping a row hands that device to
 * the host activity to connect, and the QR button opens a camera capture screen once camera
 * permission is granted and Bluetooth is on.
 */
package lenovo.thinkplus.feature.device.connect

import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.CollectionUtils
import com.google.android.material.snackbar.Snackbar
import lenovo.thinkplus.common.base.BaseFragment
import lenovo.thinkplus.common.permissions.PermissionGroup
import lenovo.thinkplus.common.permissions.PermissionsManager
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.utils.BleUtils
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commonui.utils.PermissionsTipHelper
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.commponent.module.device.ScanDevice
import lenovo.thinkplus.commponent.module.temp.QRHandler
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.adapter.DeviceScanAdapter
import lenovo.thinkplus.feature.device.databinding.FragmentDeviceScanBinding
import lenovo.thinkplus.feature.device.dialog.ScanTipDialog
import lenovo.thinkplus.feature.device.viewModel.DeviceScanViewModel

class DeviceScanFragment : BaseFragment<DeviceScanViewModel, FragmentDeviceScanBinding>() {

    private val mAdapter by lazy {
        DeviceScanAdapter()
    }
    /**
     * Adapter rows are looked up by position in this list, so every change is followed by setList
     * to keep both in the same order.
     */
    private val deviceList = arrayListOf<ScanDevice>()

    override fun initData() {
        ServiceManager.getDeviceService().registerListener(callback, EventType.TYPE_DEVICE_SCAN)
    }

    override fun initViews() {
        mBinding.rvScanDevice.layoutManager = LinearLayoutManager(context)
        mBinding.rvScanDevice.adapter = mAdapter
        // A device already saved in DeviceDao is refused with a toast. Otherwise the scan stops,
        // and the connect is passed on only when the host is DeviceConnectActivity.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val device = deviceList[position]
            val deviceInfo = DeviceDao.getDevice(device.mac)
            if (deviceInfo != null){
                ToastUtils.showToast(mContext.getString(R.string.tip_1111_1))
                return@setOnItemChildClickListener
            }
            ServiceManager.getDeviceService().stopScanDevice()
            if (lifecycleActivity is DeviceConnectActivity) {
                (lifecycleActivity as DeviceConnectActivity).startConnect(device.mac, device.bleName)
            }
        }
        mBinding.tvScanTip.setOnClickListener {
            ScanTipDialog(mContext).show()
        }
        mBinding.tvRestart.setOnClickListener {
            startScan()
        }
        mBinding.tvQr.setOnClickListener {
            startScanQr()
        }
    }

    override fun loadData() {
        startScan()
    }

    override fun addObserve() {
        super.addObserve()
        // The device-service scan really begins here, once the view model's scanDevice has
        // produced the name list; startScan alone only resets the screen.
        mViewModel.bleNameListData.observe(this) {
            ServiceManager.getDeviceService().scanDevice(it)
        }
    }

    /**
     * Clears earlier results and returns the UI to its scanning state before asking for a new
     * scan, so results from different runs never mix.
     */
    private fun startScan() {
        deviceList.clear()
        mAdapter.setList(deviceList)
        mBinding.tvScanTip.visibility = View.GONE
        mBinding.tvRestart.visibility = View.GONE
        mBinding.tvState.text = getString(R.string.device_scan_ing)
        mBinding.tvStateDesc.text = getString(R.string.device_scan_ing_desc)
        mBinding.scanView.start()
        mViewModel.scanDevice()
    }

    private fun refreshList(device: ScanDevice) {
        // Each found event appends the device with no check against earlier entries.
        deviceList.add(device)
        // Sorts by rssi, largest first, so the strongest signal is on top: a device at -40 is
        // listed above one at -70. The whole list is re-sorted on every find.
        deviceList.sortWith { o1, o2 ->
            if (o1.rssi > o2.rssi) {
                -1
            } else if (o1.rssi < o2.rssi) {
                1
            } else {
                0
            }
        }
        mAdapter.setList(deviceList)
    }

    /**
     * Stops the animation and shows the tip and restart controls. This runs on a reported failure
     * and also when a scan ends with nothing found.
     */
    private fun showScanFail() {
        mBinding.scanView.stop()
        mBinding.tvState.text = mContext.getString(R.string.device_scan_fail)
        mBinding.tvStateDesc.text = mContext.getString(R.string.device_scan_fail_desc)
        mBinding.tvScanTip.visibility = View.VISIBLE
        mBinding.tvRestart.visibility = View.VISIBLE
    }

    private fun showScanEnd() {
        mBinding.scanView.stop()
        mBinding.tvState.text = mContext.getString(R.string.device_scan_end)
        mBinding.tvStateDesc.text = mContext.getString(R.string.device_scan_end_desc)
        mBinding.tvScanTip.visibility = View.VISIBLE
        mBinding.tvRestart.visibility = View.VISIBLE
    }

    // Scan events: 0 = device found, 1 = scan finished, -1 = scan failed
    private val callback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            when (type) {
                EventType.TYPE_DEVICE_SCAN -> when (code) {
                    0 -> refreshList(data as ScanDevice)
                    1 -> {
                        // A finished scan with an empty list is treated as a failure.
                        if (CollectionUtils.isEmpty(deviceList)) {
                            showScanFail()
                        } else {
                            showScanEnd()
                        }
                    }
                    -1 -> showScanFail()
                }
                else -> {}
            }
        }
    }

    /**
     * Registered as a property initializer because AndroidX needs result launchers registered
     * before the fragment is created. The capture screen's result goes to QRHandler.analysis.
     */
    private val scanLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            QRHandler.analysis(mContext, it)
        }

    private fun startScanQr() {
        PermissionsManager.queryPermission(object : PermissionsManager.Callback {

            override fun onGranted() {
                // With Bluetooth off, the code tries to turn it on and returns without opening the
                // scanner, so the user has to tap again. The toast shows only when openBle returns
                // false.
                if (!BleUtils.isBlueEnable()) {
                    if (!BleUtils.openBle(mContext)) {
                        ToastUtils.showToast(mContext.getString(R.string.device_not_open_tip))
                    }
                    return
                }
                // Stops the device scan before leaving for the capture screen.
                ServiceManager.getDeviceService().stopScanDevice()
                val packageName = "lenovo.thinkplus.watch.health"
                val activityClass = "MyCaptureActivity"
                val intent = Intent()
                intent.setClassName(mContext, "$packageName.view.$activityClass")
                intent.putExtra("title","")
                scanLaunch.launch(intent)
            }

            override fun onDenied() {

            }

            // Builds the snackbar that explains the camera and file permissions. The !! on window
            // requires the fragment to be attached to an activity.
            override fun onShowDesc(): Snackbar {
                return PermissionsTipHelper.showDesc(
                    lifecycleActivity?.window!!.decorView,
                    "CAMERA",
                    "FILE"
                )
            }

        }, *PermissionGroup.MultipleBuild()
            .append(PermissionGroup.CAMERA_PERMISSIONS)
            .build())
    }

    /**
     * Stops the animation and removes the listener that initData registered, so later scan events
     * no longer reach this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBinding.scanView.stop()
        ServiceManager.getDeviceService().unregisterListener(callback)
    }
}
