/*
 * Runs the app's one-time startup after the user accepts the agreement, and reacts when the app
 * moves between background and foreground. onAgreeStart starts the device service and registers
 * the status listener. It also loads the encrypted-database libraries and keystore key, reads
 * config, sets pull-to-refresh defaults and sets the map privacy flags. configInit caches strings
 * from the native class, then fetches the notification package list and the user's device list on
 * an IO coroutine. The listener records timestamp on background, and back2App uses it on
 * foreground along with service restart, weather refresh, a start event and optional IoT init.
 */
package lenovo.thinkplus.watch

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.amap.api.location.AMapLocationClient
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.Utils
import com.ble.natives.AesNativeClass
import com.ble.natives.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import com.sifli.watchfacesdk.manager.SFWatchfaceFilePushManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.storage.AppConfigManager
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.DeviceModel
import lenovo.thinkplus.common.utils.AESUtils
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.common.utils.SystemUtils
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.bi.PageEventConstants
import lenovo.thinkplus.commponent.module.bi.PageEventManager
import lenovo.thinkplus.feature.sport.manager.SportServiceManger
import lenovo.thinkplus.module.data.KeystoreManager
import net.sqlcipher.database.SQLiteDatabase

object AppLauncher {
    /**
     * Wall-clock millis of the last move to background; 0 means the app has not gone to background
     * in this process, and openLauncher then skips its checks.
     */
    var timestamp: Long = 0

    const val TAG = "AppLauncher"
    /**
     * Compared against running services so startDeviceService does not init the service a second
     * time.
     */
    const val DEVICE_SERVICE_NAME = "lenovo.thinkplus.module.device.work.DeviceService"

    private var isInit = false

    //同意协议后的调用
    public fun onAgreeStart(activity: Activity) {
        // A second call returns here, so the listener is never registered twice and the libraries
        // are not reloaded.
        if(isInit){
            return
        }
        isInit = true
        //启动设备服务
        startDeviceService()

        //启动监听
        initBackgroundCallBack()

        //初始化sqlite加密数据库
        inintSqlitDb()

        //读取各种配置项
        AppConfigManager.getConfig()

        val context = BaseApplication.getContext()
        initSmartRefreshLayout()
        SFWatchfaceFilePushManager.getInstance().init(BaseApplication.getApplication())

        // GlobalScope launch means onAgreeStart returns before the map privacy flags are set.
        GlobalScope.launch(Dispatchers.IO) {
            // 高德定位隐私合规设置
            AMapLocationClient.updatePrivacyShow(context, true, true)
            AMapLocationClient.updatePrivacyAgree(context, true)
        }
    }

    private fun inintSqlitDb() {
        // SQLCipher's native libraries must be loaded before any encrypted database is opened. A
        // keystore failure below is only logged, so startup still continues.
        SQLiteDatabase.loadLibs(BaseApplication.getContext()) // 加载 SQLCipher 库
        try {
            // 初始化 Keystore 的密钥
            KeystoreManager.getOrCreateSecretKey(BaseApplication.getContext())
        } catch (e: Exception) {
            Log.e("MyApp", "Keystore initialization failed", e)
        }
    }

    /**
     * The four values are written to CacheManager synchronously, before the coroutine starts. Code
     * that runs after configInit on this thread can therefore read them while the network calls
     * are still running.
     */
    public fun configInit() {
        // so加密数据
        val secretKeyInit = AesNativeClass()
        val aesStr = secretKeyInit.aesStr
        val tTsId = secretKeyInit.tTsId
        val aesKey = secretKeyInit.aesKey
        val signKey = secretKeyInit.signKey
        CacheManager.saveString("ttsId", tTsId)
        CacheManager.saveString("json_iv", aesStr)
        CacheManager.saveString("aesKey", aesKey)
        CacheManager.saveString("signKey", signKey)

        GlobalScope.launch(Dispatchers.IO) {
            getNotifyOther()
            getUserDevice()
        }
    }

    /**
     * Fetches at most once per day, because the saved time is the day-start value. For example, a
     * first call on a day saves that day's start, and a second call that day finds it equal and
     * returns. The time is saved only for a successful non-empty result, so a failure or empty
     * list retries on the next call.
     */
    private suspend fun getNotifyOther() {
        val notifyOtherPackageNameTime = CacheManager.getLong("notify_other_package_name_time")
        val tay = DateUtil.getDayStartTime()
        if (notifyOtherPackageNameTime == tay) {
            LogUtils.i(TAG, "getNotifyOther in time")
            return
        } else {
            try {
                val result = RetrofitManager.getInstance().apiSystem.getPushOtherList()
                LogUtils.i(TAG, "getNotifyOther result: $result")
                if (result.isSuccess && CollectionUtils.isNotEmpty(result.data)) {
                    val packageNameList = ArrayList<String?>()
                    for (otherPackage in result!!.data) {
                        packageNameList.add(otherPackage.packageName)
                    }
                    val json = Gson().toJson(packageNameList)
                    CacheManager.saveString("notify_other_package_name_list", json)
                    CacheManager.saveLong("notify_other_package_name_time", tay)
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "getNotifyOther error: " + e.message)
            }
        }
    }

    /**
     * Runs only with a stored user. The payload is decrypted with its iv, parsed as a DeviceModel
     * list and stored. Any exception, including a null result.data hitting the !! operators, is
     * caught and dropped.
     */
    private suspend fun getUserDevice() {
        if (UserDao.getUser() == null) {
            return
        }
        try {
            val result =
                RetrofitManager.getInstance().apiDevice.getUserDeviceListV2(SystemUtils.getLanguage().getLanguage())
            if (result.isSuccess) {
                val decrypt = AESUtils().decryptResponse(result.data!!.data, result.data!!.iv)
                if (TextUtils.isEmpty(decrypt)) {
                    LogUtils.i(TAG, "launcher decrypt response is empty")
                    return
                }
                val deviceList: List<DeviceModel> = Gson().fromJson(
                    decrypt,
                    object : TypeToken<List<DeviceModel>>() {}.type
                )
                DeviceDao.addDevice(deviceList)
                // The first device becomes the last-used MAC only when none is saved yet, so an
                // existing choice is never overwritten here.
                if (CollectionUtils.isNotEmpty(deviceList) && TextUtils.isEmpty(DeviceDao.getLastDeviceMac())) {
                    DeviceDao.saveLastDeviceMac(deviceList.get(0).mac)
                }
            }
        } catch (e: Exception) {
            // 设备列表获取失败时忽略
        }
    }

    /*********************************************************************************************************************************************************************
     * 启动监听：前台切换后台(后台切换前台)
     */
    private fun initBackgroundCallBack() {
        // Registered once per process through onAgreeStart's guard; callbacks fire for every
        // background/foreground switch after that.
        AppUtils.registerAppStatusChangedListener(object : Utils.OnAppStatusChangedListener {
            override fun onForeground(activity: Activity) {
                LogUtils.i(TAG, "应用进入前台:" + activity.localClassName)
                back2App(activity)
            }

            override fun onBackground(activity: Activity) {
                LogUtils.i(TAG, "应用进入后台:" + activity.localClassName)
                // Read by openLauncher on the next foreground and not reset afterwards.
                timestamp = System.currentTimeMillis()
            }
        })
    }

    /**
     * 返回前台
     */
    private fun back2App(activity: Activity) {
        LogUtils.i(TAG, "返回前台")
        //启动设备服务
        startDeviceService()

        // Runs before the other foreground steps and uses the timestamp saved at the last
        // background.
        openLauncher(activity)

        //刷新天气
        refreshWeather()

        //更新app开启事件
        PageEventManager.get().onEventMessage(PageEventConstants.EVENT_APP_START_TIMES)

        // IoT init needs three things: a connected device, a foreground activity other than
        // LauncherActivity, and a device that supports 123 but not 153.
        if (ServiceManager.getDeviceService().isConnected
            && activity.localClassName != "LauncherActivity"
        ) {
            if (DeviceDao.isSupport(123) && !DeviceDao.isSupport(153)) {
                ServiceManager.getAliIotService().initAliiot()
            }
        }
    }

    /**
     * Does nothing if the service already runs or no last device MAC is saved, so a user with no
     * stored device never starts it.
     */
    private fun startDeviceService() {
        if (ServiceUtils.isServiceRunning(DEVICE_SERVICE_NAME)) {
            return
        }
        if (TextUtils.isEmpty(DeviceDao.getLastDeviceMac())) {
            return
        }
        LogUtils.i(TAG, "startDeviceService")
        ServiceManager.getDeviceService().init()//启动设备服务
    }

    /**
     * 刷新天气
     */
    private fun refreshWeather() {
        ServiceManager.getDeviceService().sendWeather(false)
    }

    /**
     * Checks run only if timestamp is set and at least 30 * 60 * 1000 = 1,800,000 ms have passed.
     * For example, a return at timestamp + 1,799,999 ms does nothing. After that it returns for a
     * user without a phone, for sport, splash or launcher activities, or while a sport runs.
     * Otherwise it logs the class name.
     */
    private fun openLauncher(activity: Activity) {
        val user = UserDao.getUser() ?: return
        val className = activity.javaClass.getName()

        if (timestamp != 0L && System.currentTimeMillis() - timestamp >= (30 * 60 * 1000)) {
            val isLogin = !TextUtils.isEmpty(user.phone)
            if (!isLogin) {
                return
            }

            if (className.contains("lenovo.sport.feature.sport") || className.contains("SplashActivity") || className.contains("LauncherActivity")) {
                return
            }

            if (SportServiceManger.isSportRunning) {
                LogUtils.i(TAG, "openLauncher isSportRunning")
                return
            }

            LogUtils.i(TAG, "openLauncher start class: $className")
        }
    }

    /**
     * The pulling and release texts are static on ClassicsHeader, so they apply to every header.
     * The two creators supply defaults for SmartRefreshLayouts that do not set their own header or
     * footer.
     */
    private fun initSmartRefreshLayout() {
        ClassicsHeader.REFRESH_HEADER_PULLING =
            BaseApplication.getContext().getString(R.string.tip65)
        ClassicsHeader.REFRESH_HEADER_RELEASE =
            BaseApplication.getContext().getString(R.string.tip64)

        /*
         * 设置默认刷新头和刷新尾
         */
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(
            DefaultRefreshHeaderCreator { context: Context, layout: RefreshLayout ->
                //自定义刷新头
                val header = ClassicsHeader(context)
                // Turns off the last-refresh time, sets the icon size to 20 and swaps in a
                // down-arrow image.
                header.setEnableLastTime(false)
                header.setDrawableSize(20f)
                header.setArrowResource(R.mipmap.ic_arrow_down)
                header
            })
        SmartRefreshLayout.setDefaultRefreshFooterCreator(
            DefaultRefreshFooterCreator { context: Context, layout: RefreshLayout ->
                //自定义刷新尾
                ClassicsFooter(context)
            })
    }

    /**
     * 开屏广告页 - 直接回调
     */
    public fun adAsyncInit(act: Activity, callback: BaseCallback<Int>) {
        // Calls back with 0, 0 right away on the caller's thread and never uses act.
        callback.callback(0, 0)
    }
}
