/*
 * Collects logs from the watch for a help request, showing a percentage and switching to a failure
 * view with retry and skip buttons when collection stops. loadData calls getLog, which sets
 * isTransfer and, depending on the stored type for the last device MAC, either asks the device
 * service for its log (progress and errors arrive through callback) or, once file permission is
 * granted, drives SFReaderManager through callback525. Both paths end in getLogComplete, which
 * opens EditHelpActivity. While isTransfer is true, back navigation is ignored, and onDestroy
 * detaches both listeners.
 */
package lenovo.thinkplus.watch.health.view.app.help

import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.gson.Gson
import com.sifli.siflireadersdk.error.SFError
import com.sifli.siflireadersdk.reader.SFReaderManager
import com.sifli.siflireadersdk.reader.SFReaderManagerCallback
import com.sifli.siflireadersdk.result.SFReaderResult
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.permissions.PermissionsManager
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.DeviceLocalSupports
import lenovo.thinkplus.common.utils.AppPath
import lenovo.thinkplus.common.utils.StringUtils
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commonui.dialog.CommonTipDialog
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.device.DeviceState
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ActivityHelpLogCollectResultBinding

class HelpLogCollectResultActivity:BaseActivity<BaseViewModel, ActivityHelpLogCollectResultBinding>() {
    /**
     * Main-looper handler, so the follow-up asset read scheduled after command 19 runs on the main
     * thread 200 ms later.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    override fun initData() {
        super.initData()
        // The listener is registered for device state and log events only, and is removed again in
        // onDestroy.
        ServiceManager.getDeviceService()
            .registerListener(callback,
                EventType.TYPE_DEVICE_STATE,EventType.TYPE_SICHE_LOG
            )
    }
    override fun initViews() {
        // The title-bar back button follows the same rule as onBackPressed: it does nothing while
        // a transfer runs.
        mBinding.mTopBar.setCallBack {
            if (isTransfer){
                return@setCallBack
            }
            finish()
        }
        mBinding.tvRecollection.setOnClickListener {
            // A retry starts only while connected; showRetry resets the view to its progress state
            // before getLog restarts collection.
            if (ServiceManager.getDeviceService().isConnected()){
                showRetry()
                getLog()
            }else{
                ToastUtils.showToast(StringUtils.getString(R.string.tip_21_0204_01))
            }
        }
        mBinding.tvSkip.setOnClickListener {
            // Skip continues to EditHelpActivity without a collected log.
            Navigator.start(context,EditHelpActivity::class.java)
            finish()
        }

    }

    /**
     * Failure state: hides the ring and percentage, resets the text to 0%, and shows the fail icon
     * with the retry and skip buttons.
     */
    private fun showFail(){
        mBinding.tvProgressVal.text = "0%"
        mBinding.tvTitle.text = getString(R.string.log_collection_fail)
        mBinding.circleProgress.visibility = View.INVISIBLE
        mBinding.tvProgressVal.visibility = View.INVISIBLE
        mBinding.ivFail.visibility = View.VISIBLE
        mBinding.tvRecollection.visibility = View.VISIBLE
        mBinding.tvSkip.visibility = View.VISIBLE
    }

    private fun showRetry(){
        mBinding.tvTitle.text = getString(R.string.log_collection)
        mBinding.circleProgress.visibility = View.VISIBLE
        mBinding.tvProgressVal.visibility = View.VISIBLE
        // Resets the ring to 0, so a retry does not start from the previous attempt's value.
        mBinding.circleProgress.setProgressA(0,false)
        mBinding.ivFail.visibility = View.GONE
        mBinding.tvRecollection.visibility = View.GONE
        mBinding.tvSkip.visibility = View.GONE
    }

    override fun loadData() {
        super.loadData()
        // Collection starts on its own as soon as the screen loads its data.
        getLog()
    }

    /**
     * progress is a percent; for example, 42 shows "42%" and fills the ring to 42.
     */
    private fun setProgressUi(progress:Int){
        mBinding.tvProgressVal.text = "$progress%"
        mBinding.circleProgress.setProgressA(progress,false)
    }
    private val callback = object : OnEventListener{
        override fun onEvent(type: EventType, code: Int, obj: Any?) {
            if (type == EventType.TYPE_DEVICE_STATE){
                // Any state other than STATE_CONNECTED clears isTransfer and shows the failure
                // view.
                if (code!=DeviceState.STATE_CONNECTED){
                    //未连接
                    isTransfer  = false
                    showFail()
                }
            }else if (type == EventType.TYPE_SICHE_LOG){
                // A nonzero code is treated as failure. With code 0, obj carries the percent as an
                // Int, and exactly 100 counts as finished.
                if (code!=0){
                    isTransfer  = false
                    showFail()
                }else{
                    val progress = obj as Int
                    setProgressUi(progress)
                    if (progress ==100){
                        getLogComplete()
                    }
                }
            }
        }
    }
    /**
     * True from getLog until completion or failure; both back paths read it.
     */
    private var isTransfer = false
    private fun getLog(){
        isTransfer  =true
        // The last device's MAC decides which path is used and is passed on to the reader request.
        val mac = DeviceDao.getLastDeviceMac()
        if (DeviceLocalSupports.getType(mac)==2){
            //siche
            ServiceManager.getDeviceService().getSicheLog()
        }else{
            // The reader path runs only after file permission is granted.
            PermissionsManager.queryFilePermission(object :
                PermissionsManager.Callback {
                override fun onGranted() {
                    // The callback is set before assetOptionRequest so the reader's reports for
                    // this request reach callback525.
                    SFReaderManager.getInstance().init(application)
                    SFReaderManager.getInstance().setManagerCallback(callback525)
                    SFReaderManager.getInstance().assetOptionRequest(true, mac)
                }

                override fun onDenied() {
                    // Denial ends the transfer, shows the failure view and opens the permission
                    // tip dialog.
                    isTransfer = false
                    showFail()
                    CommonTipDialog.showPermissionsTip(context, null)
                }
            })
        }
    }

    private val callback525 = object : SFReaderManagerCallback {
        // Highest percent shown so far. Starting at -1 lets the first report, even 0, through.
        private var progress = -1
        override fun onManagerStatusChanged(state: Int) {
            LogUtils.i(TAG, "onManagerStatusChanged: $state")
        }

        override fun onProgress(current: Long, total: Long) {
            if (total > 0) {
                // For example, current 512 of total 2048 gives 25.0, truncated to 25. Reports with
                // total 0 are skipped.
                val p = (current.toDouble() / total * 100).toInt()
                // Only rising values reach the screen, and they are posted with runOnUiThread
                // because view updates must run on the UI thread.
                if (p > progress) {
                    progress = p
                    LogUtils.i(TAG, "progress: $progress")
                    runOnUiThread { setProgressUi(progress) }
                }
            }
        }

        override fun onComplete(success: Boolean, result: SFReaderResult, error: SFError?) {
            // When command 19 completes, the result is logged, the percentage is reset, and an
            // asset read into AppPath.get525LogDir() for the last MAC is scheduled 200 ms later.
            if (result.requestCommand == 19) {
                LogUtils.i(
                    TAG,
                    "task complete.success=" + success + ",req= " + result.requestCommand + " error: " + error?.msg
                )
                // Each read starts its percentage again from the first report.
                progress = -1
                mHandler.postDelayed(
                    {
                        SFReaderManager.getInstance()
                            .readAssetRequest(AppPath.get525LogDir(), DeviceDao.getLastDeviceMac())
                    },
                    200
                )
            }
            // When command 17 completes, the received file list is logged as JSON and the screen
            // moves on.
            if (result.requestCommand == 17) {
                LogUtils.i(
                    TAG,
                    "task complete.success=" + success + ",req= " + result.requestCommand +
                            ", file=" + Gson().toJson(result.rcvFiles) + "， error: "+ error?.msg
                )
                getLogComplete()
            }
        }
    }

    private fun getLogComplete(){
        // Reached from both the device-service path and the reader path. It clears isTransfer
        // before leaving so nothing keeps blocking back.
        isTransfer = false
        Navigator.start(context,EditHelpActivity::class.java)
        finish()
    }

    override fun onBackPressed() {
        // Back is swallowed while a transfer runs.
        if (isTransfer){
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceManager.getDeviceService().unregisterListener(callback)
        // Clearing the reader callback stops SFReaderManager from reporting into this destroyed
        // activity.
        SFReaderManager.getInstance().setManagerCallback(null)
    }
}
