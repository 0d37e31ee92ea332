/*
 * Lets the user push a picture to the connected device's gallery, sizing and shaping it to fit the
 * device screen. Tapping the gallery text checks camera permissions and then sends a gallery
 * request to the device. The device's answers come back through mStateListener. A gallery event
 * stores imgPosition and calls the view model. A memory event with the free space compares that
 * space against mViewModel.newFilePath, then starts the chain compress, transfer, convertBitmap
 * and startPushGallery. mCallback then reports progress and sends the result back to the device.
 * availableMemory, imgPosition, resolution and screenType are shared across these steps. The
 * listener registered in initData must be removed in onDestroy.
 */
package lenovo.thinkplus.feature.device.gallery

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.bluetrum.abpartool.ParTool
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.base.SimpleCallback
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.permissions.PermissionGroup
import lenovo.thinkplus.common.permissions.PermissionsManager
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.DeviceInfoDao
import lenovo.thinkplus.common.storage.model.DeviceInfoModel
import lenovo.thinkplus.common.utils.AppPath
import lenovo.thinkplus.common.utils.BitmapUtils
import lenovo.thinkplus.common.utils.FileUtils
import lenovo.thinkplus.commonui.dialog.CommonBottomTipDialog
import lenovo.thinkplus.commonui.dialog.Loading2Dialog
import lenovo.thinkplus.commonui.utils.ActivityUtils
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ble.BleOrderManager
import lenovo.thinkplus.commponent.module.device.DeviceState
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ActivityDeviceGalleryBinding
import lenovo.thinkplus.feature.device.music.LocalMusicDialog
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class DeviceGalleryActivity: BaseActivity<GalleryViewModel, ActivityDeviceGalleryBinding>() {
    /**
     * Set only by TYPE_AVAILABLE_MEMORY events with code 1 or 15. While it is still 0, transfer
     * shows the low-memory tip for any par data of 1024 bytes or more.
     */
    var availableMemory = 0//可用容量KB
    private var imgPosition = 0
    private var screenType = 0
    /**
     * Index 0 is the width and index 1 is the height. initViews replaces this 1x1 default with the
     * device's stored resolution, and every scale and crop uses it.
     */
    var resolution = intArrayOf(1, 1)
    /**
     * Posts loading-dialog calls to the main thread from listener and IO code. onDestroy clears
     * everything still queued.
     */
    val mHandler = Handler(Looper.getMainLooper())

    /**
     * Serves as the transfer progress dialog and is built on first use, which normally happens in
     * mCallback code 0.
     */
    private val dialog: LocalMusicDialog by lazy {
        LocalMusicDialog(
            getContext()
        )
    }

    override fun initData() {
        super.initData()
        // Subscribes to connection state, free memory and gallery replies. onDestroy must
        // unregister the same listener.
        ServiceManager.getDeviceService().registerListener(
            mStateListener,
            EventType.TYPE_DEVICE_STATE,
            EventType.TYPE_AVAILABLE_MEMORY,
            EventType.TYPE_DEVICE_GALLERY
        )
    }

    override fun initViews() {
        super.initViews()
        val deviceInfoModelCurr: DeviceInfoModel? =
            DeviceInfoDao.getDeviceInfoModel(ServiceManager.getDeviceService().getConnectingMac())
        // Without stored info for the connecting MAC there is no resolution or screenType to work
        // with, so the screen closes.
        if (deviceInfoModelCurr == null) {
            finish()
            return
        }
        resolution = deviceInfoModelCurr.resolution
        screenType = deviceInfoModelCurr.screenType
        mBinding.titleBar.setCallBack { finish() }
        mBinding.deviceGalleryTv.setOnClickListener { view ->
            PermissionsManager.queryPermission(object : PermissionsManager.Callback {
                override fun onGranted() {
                    // Shows the loading dialog with an 8000 ms safety dismiss. The device's memory
                    // or gallery event usually dismisses it earlier.
                    mHandler.post(Runnable { Loading2Dialog.showLoading(getContext()) })
                    mHandler.postDelayed(
                        Runnable { Loading2Dialog.dismissLoading() },
                        8000
                    )
                    // The device answers with a TYPE_DEVICE_GALLERY event, which is handled in
                    // mStateListener.
                    ServiceManager.getDeviceService().sendData(GalleryOrder.sendDeviceGallery())
                }

                override fun onDenied() {
                    val customDialog = CommonBottomTipDialog(
                        getContext(),
                        getString(R.string.permission_title),
                        getString(R.string.permission_description_camera),
                        arrayOf<String?>(
                            getString(R.string.tip40),
                            getString(R.string.permission_to_turn_on)
                        )
                    )
                    // The button callback opens this app's system settings page so the user can
                    // grant the permission by hand.
                    customDialog.setCallBack {
                        AppUtils.launchAppDetailsSettings()
                    }
                    customDialog.show()
                }
            },
                *PermissionGroup.CAMERA_PERMISSIONS
            )
        }
    }

    /**
     * Runs Luban on an IO coroutine, reading newFilePath and writing into the image cache. On
     * success the compressed file and the captured imgPosition go to transfer. On error it sends
     * the same sendResult(1, 1) failure reply that transfer and mCallback code -1 use.
     */
    private fun compress(imgPosition: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            Luban.with(BaseApplication.getContext())
                .load(mViewModel.newFilePath)
                .setTargetDir(AppPath.getAppImageCache())
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                        LogUtils.i(TAG, "handlerBitmap compress start");
                    }

                    override fun onSuccess(index: Int, file: File) {
                        LogUtils.i(
                            TAG,
                            ">>>size " + com.blankj.utilcode.util.FileUtils.getSize(mViewModel.newFilePath)
                                    + " ,compressFile " + com.blankj.utilcode.util.FileUtils.getSize(file)
                        )
                        transfer(file, imgPosition)
                    }

                    override fun onError(index: Int, e: Throwable?) {
                        LogUtils.e(TAG, "handlerBitmap compress fail: " + e?.message)
                        dialog.dismiss()
                        ServiceManager.getDeviceService().sendData(GalleryOrder.sendResult(1, 1))
                    }
                }).launch()
        }
    }


    fun transfer(
        compressFile: File,
        imgPosition: Int
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            // Decodes the compressed file and scales it to the device resolution, then
            // convertBitmap crops or rounds it.
            val scaledB = BitmapUtils.scale(BitmapFactory.decodeFile(compressFile.path), resolution[0], resolution[1])
            val bitmapCompress: Bitmap? = convertBitmap(scaledB)
            // A null result means shaping threw an exception, so the progress dialog is closed on
            // the main thread and the failure reply is sent.
            if (bitmapCompress == null) {
                mHandler.post { dialog.dismiss() }
                ServiceManager.getDeviceService().sendData(GalleryOrder.sendResult(1, 1))
                return@launch
            }
            val barFileBin = ParTool.bitmapToPar(
                bitmapCompress,
                true,
                false,
                false
            )
            // fileLen / 1024 is integer division. For example, 150000 bytes becomes 146 KB; with
            // availableMemory 100, 100 < 146 shows the tip with byte2FitMemorySize(102400, 2).
            val fileLen = barFileBin?.size ?: 0
            if (fileLen > 0){
                LogUtils.i(TAG, "相册：bin: ${fileLen / 1024} , 设备可用：${availableMemory}")
            }
            if (availableMemory < fileLen / 1024) {
                withContext(Dispatchers.Main) {
                    val availableStr = ConvertUtils.byte2FitMemorySize(
                        availableMemory * 1024L,
                        2
                    )
                    // The IO work can outlive the screen, so no dialog is shown once it is
                    // destroyed.
                    if (ActivityUtils.isDestroy(this@DeviceGalleryActivity)) return@withContext
                    showTipDialog(availableStr)
                }
                return@launch
            } else {
                // Builds a thumbnail at half size with integer division, so 466x466 becomes
                // 233x233.
                val thumb =
                    BitmapUtils.scale(bitmapCompress, bitmapCompress.width / 2, bitmapCompress.height / 2)
                withContext(Dispatchers.Main) {
                    // Switches to the faster speed before pushing. mCallback switches it back off
                    // when code 3 arrives.
                    ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().switchSpeed(true))
                    ServiceManager.getTransferService().startPushGallery(
                        bitmapCompress, thumb,
                        "album_photo_$imgPosition", "album_photo_thumb_$imgPosition",
                        mCallback
                    )
                }
            }
        }
    }

    fun convertBitmap(
        compressedBitmap: Bitmap
    ): Bitmap? {
        // The result is discarded; shaping uses only the screenType and resolution fields.
        DeviceInfoDao.getDeviceInfoModel(DeviceDao.getCurrentDeviceMac())
        //圆角转可能会抛出异常
        try {
            // screenType 0 cuts a circular bitmap and rescales it to the resolution. Any other
            // value crops to the resolution instead.
            return if (screenType == 0) {
                var bitmap = BitmapUtils.getCircleBitmap(compressedBitmap)
                bitmap = BitmapUtils.scale(bitmap, resolution[0], resolution[1])
                bitmap
            } else {
                BitmapUtils.cropBitmap(compressedBitmap, resolution[0], resolution[1])
            }
        } catch (t: Exception) {
        }
        return null
    }

    /**
     * Progress codes: 0 means the transfer started, 1 carries a percent, 2 means success, 3 means
     * the transfer closed, and -1 means it failed. Codes 0, 2 and -1 each send their own
     * sendResult pair to the device.
     */
    private val mCallback = object : SimpleCallback<Int>(this) {
        override fun onCallback(code: Int, percent: Int) {
            // Every transfer ends with code 3, which switches speed back off even after the
            // screen is destroyed.
            if (code == 3) {
                ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().switchSpeed(false))
            }
            // Handling of code 3 above runs even after destruction. All dialog work below is
            // skipped once the screen is gone.
            if (ActivityUtils.isDestroy(this@DeviceGalleryActivity)) {
                return
            }
            when (code) {
                0 -> {
                    dialog.setProgress(0)
                    dialog.setTip(getString(R.string.local_gallery_trans))
                    dialog.show()
                    ServiceManager.getDeviceService().sendData(GalleryOrder.sendResult(0, 0))
                }
                1 -> dialog.setProgress(percent)

                // Success replies sendResult(1, 0), while the failure paths reply sendResult(1,
                // 1).
                2 -> ServiceManager.getDeviceService().sendData(GalleryOrder.sendResult(1, 0))

                // Closing the transfer removes the cached "ex" file.
                3 -> {
                    dialog.dismiss()
                    FileUtils.delete(AppPath.getAppOTACache() + "ex")
                }
                -1 -> {
                    dialog.dismiss()
                    ServiceManager.getDeviceService().sendData(GalleryOrder.sendResult(1, 1))
                }
            }
        }
    }

    private val mStateListener = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (type === EventType.TYPE_DEVICE_STATE) {
                // Any state other than connected closes the screen.
                if (code != DeviceState.STATE_CONNECTED) {
                    finish()
                }
            }else if (type === EventType.TYPE_AVAILABLE_MEMORY) {
                if (ActivityUtils.isDestroy(this@DeviceGalleryActivity)) {
                    return
                }
                mHandler.post(Runnable { Loading2Dialog.dismissLoading() })
                // Only codes 1 and 15 carry the free space, as an Int in KB. Other codes just
                // dismiss the loading dialog.
                if (code == 1 || code == 15) {
                    //单位1KB
                    availableMemory = data as Int
                    val availableStr = ConvertUtils.byte2FitMemorySize(availableMemory.toLong() * 1024, 2)
                    // This first check uses the raw file before compression. For example, 3145728
                    // bytes is 3072 KB. transfer later checks again against the par data size.
                    val fileSize = File(mViewModel.newFilePath).length() / 1024
                    LogUtils.i(TAG, "fileSize " + fileSize + "  availableMemory " + availableMemory)
                    if (availableMemory < fileSize) {
                        showTipDialog(availableStr)
                    } else {
                        // Uses the imgPosition stored by the latest gallery event.
                        compress(imgPosition)
                    }

                }
            }else if (type === EventType.TYPE_DEVICE_GALLERY) {
                if (ActivityUtils.isDestroy(this@DeviceGalleryActivity)) {
                    return
                }
                mHandler.post(Runnable { Loading2Dialog.dismissLoading() })
                val bundle: Bundle
                // Data that is not a Bundle is ignored after the loading dialog is dismissed.
                if (data !is Bundle) {
                    return
                } else {
                    bundle = data as Bundle
                }
                // A residueNum of zero or less shows the memory tip with "0MB" and stops before
                // imgPosition is updated.
                if (bundle.getInt("residueNum") <= 0) {
                    LogUtils.i(TAG, "residueNum <= 0")
                    showTipDialog("0MB")
                    return
                }
                imgPosition = bundle.getInt("imgPosition")
                LogUtils.i(TAG, "mStateListener imgPosition $imgPosition")
                // Passes the device's resolution and screenType along with this activity to the
                // view model.
                mViewModel.operatePicture(this@DeviceGalleryActivity, resolution, screenType)
            }
        }
    }

    /**
     * Fills device_memory_tip with the formatted free-space string and shows a dialog with one
     * button.
     */
    fun showTipDialog(availableStr: String) {
        val tip = getString(R.string.device_memory_tip, availableStr)
        CommonBottomTipDialog(
            getContext(), getString(R.string.tip89),
            tip,
            arrayOf<String?>(getString(R.string.tip38))
        ).show()
    }

    /**
     * Uses the same loading pattern as the permission path: show on the main thread, then
     * auto-dismiss after 8000 ms.
     */
    override fun showLoading() {
        super.showLoading()
        mHandler.post(Runnable { Loading2Dialog.showLoading(getContext()) })
        mHandler.postDelayed(
            Runnable { Loading2Dialog.dismissLoading() },
            8000
        )
    }
    override fun onDestroy() {
        super.onDestroy()
        // Drops pending posts, including the delayed loading dismiss, before unregistering the
        // event listener.
        mHandler.removeCallbacksAndMessages(null)
        ServiceManager.getDeviceService().unregisterListener(mStateListener)
    }
}
