/*
 * Shows the server's dials in a three-column grid and installs the tapped one. A cached .bin file
 * under cache/dial is pushed directly; otherwise the dial is downloaded first and then pushed. The
 * transfer callback drives a bottom progress dialog and the result toasts. The page closes when
 * the watch leaves the connected state. At start, an initPage extra can open the custom dial or
 * menu wallpaper page on top of it.
 */
package lenovo.thinkplus.feature.device.dial

import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.FileUtils
import java.io.File
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.SimpleCallback
import lenovo.thinkplus.common.network.entity.device.DialModel
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.utils.DownloadMgr
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commonui.utils.ActivityUtils
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.device.DeviceState
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.adapter.dial.MarketDialListAdapter
import lenovo.thinkplus.feature.device.databinding.ActivityDialMarketBinding
import lenovo.thinkplus.feature.device.music.LocalMusicDialog

/**
 * 表盘市场：三列表盘；点一个免费表盘（或会员点付费表盘）即下载并推送到手表，推送进度在底部弹窗中。
 * 未开通会员的付费表盘只提示需购买
 */
class DialMarketActivity : BaseActivity<DialMarketViewModel, ActivityDialMarketBinding>() {

    /**
     * Starts empty and is filled from dialListLiveData.
     */
    private val mAdapter = MarketDialListAdapter(mutableListOf())
    private val dialog: LocalMusicDialog by lazy { LocalMusicDialog(getContext()) }

    /**
     * Any device-state event other than connected closes the market, including during a push.
     */
    private val mStateListener = OnEventListener { type, code, _ ->
        if (type == EventType.TYPE_DEVICE_STATE && code != DeviceState.STATE_CONNECTED) finish()
    }

    /**
     * Code 0 opens the dialog at zero and code 1 sets progress to t. Codes 2 and -1 toast the
     * result, and code 3 closes the dialog. Nothing happens after destroy.
     */
    private val transferCallback = object : SimpleCallback<Int>(this) {
        override fun onCallback(code: Int, t: Int) {
            if (ActivityUtils.isDestroy(this@DialMarketActivity)) {
                return
            }
            when (code) {
                0 -> {
                    dialog.setProgress(0)
                    dialog.setTip(getString(R.string.dial_push_tip))
                    dialog.show()
                }
                1 -> dialog.setProgress(t)
                2 -> ToastUtils.showToast(getString(R.string.dial_push_success))
                -1 -> ToastUtils.showToast(getString(R.string.dial_push_fail))
                3 -> dialog.dismiss()
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // Registered here and removed in onDestroy.
        ServiceManager.getDeviceService().registerListener(mStateListener, EventType.TYPE_DEVICE_STATE)
        mBinding.titleBar.setCallBack { finish() }
        // initPage "custom"（设备页的表盘功能）打开自定义表盘页，"157"（设备页的菜单壁纸）打开菜单壁纸页
        if (intent.getStringExtra("initPage") == "custom") Navigator.start(this, CustomDialActivity::class.java)
        // Both checks run independently. The market stays underneath the opened page, so going
        // back returns here.
        if (intent.getStringExtra("initPage") == "157") Navigator.start(this, MenuWallpaperActivity::class.java)
        mBinding.rvDial.layoutManager = GridLayoutManager(this, 3)
        mBinding.rvDial.adapter = mAdapter
        mAdapter.listener = object : MarketDialListAdapter.OnDialDetailViewListener {
            override fun onDialDetailClick(dialId: String, areaId: Int) {
                // The adapter reports the id as a string, so it is matched against the string form
                // of each loaded dial's id; areaId is not used. An id not in the list does
                // nothing.
                mAdapter.data.firstOrNull { it.id.toString() == dialId }?.let { install(it) }
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // Only the first page is requested.
        mViewModel.getDialList(1)
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.dialListLiveData.observe(this) { mAdapter.setList(it) }
    }

    private fun install(dial: DialModel) {
        // Ignored, with no message, while a transfer or download runs.
        if (ServiceManager.getTransferService().isInstalling || DownloadMgr.isDownloading) {
            return
        }
        // A dial is paid if either price or dollar is above zero. VIP users install paid dials
        // just like free ones.
        if ((dial.price > 0 || dial.dollar > 0) && !UserDao.isVip()) {
            ToastUtils.showToast(getString(R.string.dial_need_buy))
            return
        }
        // The path is keyed by dial id, so reinstalling skips the download. For example, id 42
        // gives cache/dial/42.bin.
        val path = File(cacheDir, "dial").apply { mkdirs() }.path + "/" + dial.id + ".bin"
        if (FileUtils.isFileExists(path)) {
            ServiceManager.getTransferService().startPushDial(path, transferCallback)
            return
        }
        // With no cached file and no fileUrl, nothing happens.
        val url = dial.fileUrl ?: return
        // The download shows no progress here. Success starts the push, and failure only toasts.
        DownloadMgr.download(url, path, object : SimpleCallback<Int>(this) {
            override fun onCallback(code: Int, t: Int) {
                if (code == DownloadMgr.STATE_SUCCESS) {
                    ServiceManager.getTransferService().startPushDial(path, transferCallback)
                } else if (code == DownloadMgr.STATE_FAIL) {
                    ToastUtils.showToast(getString(R.string.dial_push_fail))
                }
            }
        })
    }

    /**
     * The dialog is dismissed before super.onDestroy, then the state listener is removed.
     */
    override fun onDestroy() {
        dialog.dismiss()
        super.onDestroy()
        ServiceManager.getDeviceService().unregisterListener(mStateListener)
    }
}
