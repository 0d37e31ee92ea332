/*
 * Shows the connected watch's feature menu and opens the screen or action for whichever row is
 * tapped. At startup it builds a list of integer feature types, one row per capability that
 * DeviceDao reports, and hands that list to the RecyclerView adapter. A tap takes the row's type
 * from that list and routes it through clickItem to a page, a permission check, a find-device
 * command or the WeChat-call flow. A device-state listener is registered in initData and removed
 * in onDestroy, and it closes the screen whenever the device is not connected. Most pages first
 * look up the connected device's record and get its mac, and show a toast instead when there is
 * none.
 */
package lenovo.thinkplus.watch.health.view.device

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter

import java.io.Serializable
import java.util.ArrayList

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.entity.wechat.WechatBean
import lenovo.thinkplus.common.permissions.PermissionGroup
import lenovo.thinkplus.common.permissions.PermissionsManager
import lenovo.thinkplus.common.storage.CardInfoDao
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.DeviceSettingDao
import lenovo.thinkplus.common.storage.model.DeviceModel
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commonui.dialog.BaseCommonDialog
import lenovo.thinkplus.commonui.dialog.CommonTipDialog
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.bi.PageEventConstants
import lenovo.thinkplus.commponent.module.bi.PageEventManager
import lenovo.thinkplus.commponent.module.ble.BleOrderManager
import lenovo.thinkplus.commponent.module.device.DeviceManagerService
import lenovo.thinkplus.commponent.module.device.DeviceState
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.feature.device.WatchOneTransActivity
import lenovo.thinkplus.feature.device.aiAlbum.AiGcAlbumActivity
import lenovo.thinkplus.feature.device.aigc.AiDialPlateActivity
import lenovo.thinkplus.feature.device.barrage.BarrageSelectActivity
import lenovo.thinkplus.feature.device.eq.EQSettingActivity
import lenovo.thinkplus.feature.device.gallery.DeviceGalleryActivity
import lenovo.thinkplus.feature.device.memorandum.MemorandumListActivity
import lenovo.thinkplus.feature.device.nfc.CardBagActivity
import lenovo.thinkplus.feature.device.nfc.CardBagNoCardActivity
import lenovo.thinkplus.feature.device.setting.ContactActivity
import lenovo.thinkplus.feature.device.setting.CameraActivity
import lenovo.thinkplus.feature.device.setting.HealthReminderActivity
import lenovo.thinkplus.feature.device.setting.QrListActivity
import lenovo.thinkplus.feature.device.setting.WeatherActivity
import lenovo.thinkplus.feature.device.setting.clock.ClockActivity
import lenovo.thinkplus.feature.friend.activity.FriendHomeActivity
import lenovo.thinkplus.module.device.wechat.CallsUtils
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ActivityDeviceFeaturesBinding
import lenovo.thinkplus.watch.health.view.device.home.DeviceFeatureModel

class DeviceFeaturesActivity : BaseActivity<BaseViewModel, ActivityDeviceFeaturesBinding>() {
    /**
     * Set in initData. Used for the state listener, for sending the find command and for resolving
     * the connected device; while it is null those steps are skipped and the device-dependent
     * pages show the toast.
     */
    private var mService: DeviceManagerService? = null
    /**
     * Holds the WeChat-call bottom sheet that is currently shown, so at most one is open and the
     * invite button can close it.
     */
    private var mWeCallDialog: BaseCommonDialog? = null
    /**
     * Rows backing the adapter; the click listener indexes it by adapter position, so its order
     * must match the displayed rows.
     */
    private val mList: MutableList<DeviceFeatureModel> = ArrayList()
    private val mAdapter: ActivityFeaturesAdapter = ActivityFeaturesAdapter()

    /**
     * Any state event whose code is not STATE_CONNECTED, such as a disconnect, finishes the
     * screen, so the feature pages are reachable only while connected.
     */
    private val mCallback: OnEventListener = OnEventListener { type: EventType, code: Int, data: Any? ->
        if (code != DeviceState.STATE_CONNECTED) {
            this@DeviceFeaturesActivity.finish()
        }
    }

    override fun initViews() {
        super.initViews()
        mBinding!!.featuresTitle!!.setCallBack { this@DeviceFeaturesActivity.finish() }
        mBinding!!.featuresRv.setLayoutManager(LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false))
        mBinding!!.featuresRv.setAdapter(mAdapter)
        mAdapter.setList(mList)
        // The position is turned into the row's feature type through mList, and clickItem routes
        // on that type rather than on the position.
        mAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int -> this@DeviceFeaturesActivity.clickItem(mList[position].type, view) }
    }

    override fun initData() {
        super.initData()
        mService = ServiceManager.getDeviceService()
        if (mService != null) {
            // The listener subscribes only to TYPE_DEVICE_STATE events and is removed in
            // onDestroy.
            mService!!.registerListener(mCallback, EventType.TYPE_DEVICE_STATE)
        }
        setSupport()
    }

    /**
     * Clears the list and then rebuilds it, so a rebuild never duplicates rows; the order of the
     * checks below is the display order. For example, if only 6 and 14 are supported, the list
     * becomes [6, 14] and a tap on position 1 routes type 14.
     */
    private fun setSupport() {
        mList.clear()
        if (DeviceDao.isSupport(10)) {
        mList.add(DeviceFeatureModel(10))
    }
        if (DeviceDao.isSupport(63)) mList.add(DeviceFeatureModel(63))
        if (DeviceDao.isSupport(6)) mList.add(DeviceFeatureModel(6))
        if (DeviceDao.isSupport(14)) mList.add(DeviceFeatureModel(14))
        // Any one of these eight capabilities adds a single row of type 10001, which clickItem
        // sends to healthReminder. The row is added once even if all eight are supported.
        if (DeviceDao.isSupport(55) || DeviceDao.isSupport(56) || DeviceDao.isSupport(57)
            || DeviceDao.isSupport(58) || DeviceDao.isSupport(59) || DeviceDao.isSupport(60)
            || DeviceDao.isSupport(12) || DeviceDao.isSupport(61)) {
            mList.add(DeviceFeatureModel(10001))
        }
        if (DeviceDao.isSupport(62)) mList.add(DeviceFeatureModel(62))
        if (DeviceDao.isSupport(13)) mList.add(DeviceFeatureModel(13))
        if (DeviceDao.isSupport(17)) mList.add(DeviceFeatureModel(17))
        if (DeviceDao.isSupport(198)) mList.add(DeviceFeatureModel(198))
        if (DeviceDao.isSupport(173)) {
            mList.add(DeviceFeatureModel(173))
        }
        if (DeviceDao.isSupport(160)) {
            mList.add(DeviceFeatureModel(160))
        }
        if (DeviceDao.isSupport(174)) {
            mList.add(DeviceFeatureModel(174))
        }
        if (DeviceDao.isSupport(163)) {
            mList.add(DeviceFeatureModel(163))
        }
        if (DeviceDao.isSupport(121)) {
            mList.add(DeviceFeatureModel(121))
        }
        if (DeviceDao.isSupport(176)) {
            mList.add(DeviceFeatureModel(176))
        }
        if (DeviceDao.isSupport(180)) {
            mList.add(DeviceFeatureModel(180))
        }
        if (DeviceDao.isSupport(177)) {
            mList.add(DeviceFeatureModel(177))
        }
        if (DeviceDao.isSupport(175)) {
            mList.add(DeviceFeatureModel(175))
        }
        if (DeviceDao.isSupport(210)) {
            mList.add(DeviceFeatureModel(210))
        }

    }

    private fun clickItem(type: Int, view: View) {
        // A shared 500 ms throttle keyed on TAG covers every row, so a second tap on any row
        // within that window is ignored.
        if (!DebouncingUtils.isValid(TAG, 500)) {
            // 非法快速点击
            return
        }
        when (type) {
            // The mac comes straight from ServiceManager's current device rather than from
            // deviceModel, so there is no null check or toast here.
            198 -> startWeCall(ServiceManager.getDeviceService().currentDeviceMac)

            63 -> openBusinessCase()
            // Beyond the shared 500 ms throttle, this keys a 3000 ms throttle on the tapped view,
            // so taps on this row within three seconds do not resend the find command.
            14 -> if (DebouncingUtils.isValid(view, 3000)) findBand(getContext()!!.getString(R.string.tip_0928_1))

            6 -> openWeather()
            10001 -> healthReminder()
            10 -> openContact()
            17 -> takePicture()
            13 -> openAlarmClock()
            175 -> Navigator.start(getContext(), MemorandumListActivity::class.java)
            176 -> Navigator.start(getContext(), DeviceGalleryActivity::class.java)
            168 -> Navigator.start(getContext(), "/translate/home")
            180 -> Navigator.start(getContext(), BarrageSelectActivity::class.java)
            173 -> Navigator.start(getContext(), "/devicePage/localEBook")
            62 -> openWallet()
            177 -> Navigator.start(getContext(), EQSettingActivity::class.java)
            178 -> if (DebouncingUtils.isValid(view, 3000)) findBand(getContext()!!.getString(R.string.string_find_sound_ing))
            121 -> nfcCard()
            // Opens the dial market by route with initPage set to "custom".
            163 -> {
                val bundleMarket = Bundle()
                bundleMarket.putString("initPage", "custom")
                Navigator.start(getContext(), "/devicePage/dialMarket", bundleMarket)
            }
            160 -> Navigator.start(getContext(), AiDialPlateActivity::class.java)
            174 -> Navigator.start(getContext(), AiGcAlbumActivity::class.java)
            900 -> Navigator.start(getContext(), FriendHomeActivity::class.java)
            210 -> {
                val bundleTwo = Bundle()
                // Uses the last stored device mac from DeviceDao, not the currently connected
                // device.
                val mac = DeviceDao.getLastDeviceMac()
                bundleTwo.putString("mac", mac)
                Navigator.start(getContext(), WatchOneTransActivity::class.java, bundleTwo)
            }
            else -> {}
        }
    }

    /**
     * QrListActivity serves both the wallet and the business-card rows; the int "type" extra picks
     * the mode, 0 here and 1 in openBusinessCase.
     */
    private fun openWallet() {
        val bundle = Bundle()
        bundle.putInt("type", 0)
        Navigator.start(getContext(), QrListActivity::class.java, bundle)
    }

    private fun openBusinessCase() {
        val bundle = Bundle()
        bundle.putInt("type", 1)
        Navigator.start(getContext(), QrListActivity::class.java, bundle)
    }

    /**
     * 打开天气设置页面
     */
    private fun openWeather() {
        // Returns null when there is no service, no connected device or no stored record, and then
        // only the toast is shown.
        val connectedModel = deviceModel
        if (connectedModel == null) {
            ToastUtils.showToast(BaseApplication.getContext().getString(R.string.tip_21_0204_01))
            return
        }
        // Both outcomes open the weather page with the mac, so denying background location never
        // blocks the page; the query only gives the user a chance to grant it.
        val mCallback: PermissionsManager.Callback = object : PermissionsManager.Callback {
            override fun onGranted() {
                val bundle = Bundle()
                bundle.putString("mac", connectedModel.mac)
                Navigator.start(getContext(), WeatherActivity::class.java, bundle)
            }

            override fun onDenied() {
                val bundle = Bundle()
                bundle.putString("mac", connectedModel.mac)
                Navigator.start(getContext(), WeatherActivity::class.java, bundle)
            }
        }
        PermissionsManager.queryPermission(mCallback, *PermissionGroup.BACK_LOCATION_PERMISSIONS)
    }

    /**
     * 打开闹钟设置页面
     */
    private fun openAlarmClock() {
        val connectedModel = deviceModel
        if (connectedModel == null) {
            ToastUtils.showToast(BaseApplication.getContext().getString(R.string.tip_21_0204_01))
            return
        }
        val bundle = Bundle()
        bundle.putString("mac", connectedModel.mac)
        Navigator.start(getContext(), ClockActivity::class.java, bundle)
    }

    /**
     * 打开联系人设置页面
     */
    private fun openContact() {
        val connectedModel = deviceModel
        if (connectedModel == null) {
            ToastUtils.showToast(BaseApplication.getContext().getString(R.string.tip_21_0204_01))
            return
        }
        val bundle = Bundle()
        bundle.putString("mac", connectedModel.mac)
        Navigator.start(getContext(), ContactActivity::class.java, bundle)
    }

    private fun takePicture() {
        val connectedModel = deviceModel
        if (connectedModel == null) {
            ToastUtils.showToast(BaseApplication.getContext().getString(R.string.tip_21_0204_01))
            return
        }
        // Unlike the weather flow, the camera page opens only when the permission is granted.
        val mCallback: PermissionsManager.Callback = object : PermissionsManager.Callback {
            override fun onGranted() {
                val bundle = Bundle()
                bundle.putString("mac", connectedModel.mac)
                Navigator.start(getContext(), CameraActivity::class.java, bundle)
            }

            override fun onDenied() {
                // On denial the user gets the permission tip dialog and no navigation happens.
                CommonTipDialog.showPermissionsTip(getContext(), null)
            }
        }
        PermissionsManager.queryPermission(mCallback, *PermissionGroup.CAMERA_PERMISSIONS)
    }

    /**
     * 查找设备并提示
     * @param tip 提示文字
     */
    private fun findBand(tip: String) {
        // With no service the command is skipped, but the page event and the toast still fire.
        if (mService != null) {
            mService!!.sendData(BleOrderManager.getWatchService().findBand())
        }
        PageEventManager.get().onPageStart(PageEventConstants.PAGE_DEVICE_FIND_DEVICE)
        ToastUtils.showToast(tip)
    }

    private fun healthReminder() {
        val connectedModel = deviceModel
        if (connectedModel == null) {
            ToastUtils.showToast(BaseApplication.getContext().getString(R.string.tip_21_0204_01))
            return
        }
        // The stored settings for this mac are passed whole as a Serializable extra under
        // "deviceSettingModel".
        val settingModel = DeviceSettingDao.getDeviceSettingModel(connectedModel.mac)
        val bundle = Bundle()
        bundle.putSerializable("deviceSettingModel", settingModel as Serializable?)
        Navigator.start(getContext(), HealthReminderActivity::class.java, bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener registered in initData so the finished activity no longer
        // receives device-state events.
        mService?.unregisterListener(mCallback)
    }

    private fun nfcCard() {
        // There are three outcomes: a non-empty list opens the card bag, an empty list opens the
        // no-card page, and null only logs and opens nothing.
        val cardInfoList = CardInfoDao.queryAllCard()
        if (cardInfoList != null) {
            LogUtils.i("cardInfoList 长度:${cardInfoList.size}")
            if (cardInfoList.size > 0) {
                val bundle = Bundle()
                Navigator.start(getContext(), CardBagActivity::class.java, bundle)
            } else {
                val bundle = Bundle()
                Navigator.start(getContext(), CardBagNoCardActivity::class.java, bundle)
            }
        } else {
            LogUtils.i("cardInfoList TextUtils null")
        }
    }

    private fun startWeCall(mac: String) {
        val key = "weCall"
        // This WeChat-call flow has its own 1000 ms key, separate from the 500 ms TAG throttle
        // that clickItem already applied.
        if (!DebouncingUtils.isValid(key, 1000)) {
            // 非法快速点击
            return
        }
        CallsUtils.goWechat(mac, object : BaseCallback<WechatBean?> {
            override fun callback(status: Int, data: WechatBean?) {
                // The status picks the reaction: -2 shows a failure toast, -1 opens the deep link
                // in a browser or app, and 1 shows the QR dialog. Any other status does nothing.
                when (status) {
                    -2 ->                         //返回激活设备失败
                        ToastUtils.showToast("设备激活失败")

                    -1 -> {                         //打开deepLink地址
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(CallsUtils.getDeepLinkUrl()))
                        getContext()!!.startActivity(intent)
                    }

                    1 ->                         //显示二维码弹框
                        showWeCallDialog(data!!)
                }
            }
        })
    }

    private fun showWeCallDialog(wechatBean: WechatBean) {
        // Any dialog already shown is dismissed and dropped first, so repeated successful
        // callbacks never stack sheets.
        if (mWeCallDialog != null) {
            mWeCallDialog!!.dismiss()
        }
        mWeCallDialog = null
        mWeCallDialog = BaseCommonDialog.Builder(getContext())
            .addContentViewRoot(R.layout.dialog_wechat_calls)
            .setGravity(Gravity.BOTTOM)
            .setCancelTouchOut(true)
            .setBottomLayoutVisible(View.GONE)
            .setImageView(R.id.iv_head, wechatBean.wxAvatar)
            .addViewOnclick(R.id.wechat_invite_tv) {
                // Shares the invite built from wechatBean, then closes this sheet and clears the
                // field so the next call builds a new one.
                CallsUtils.shareUrl(getContext(), wechatBean)
                //关闭二维码的弹框
                if (mWeCallDialog != null) {
                    mWeCallDialog!!.dismiss()
                }
                mWeCallDialog = null
            }
            .builder()
        // The field is checked again because the invite handler can set it to null.
        if (mWeCallDialog != null) {
            mWeCallDialog!!.show()
        }
    }

    /**
     * 获取当前连接设备
     */
    private val deviceModel: DeviceModel?
        get() {
            // The device record is looked up by the connected device's mac, so a connected device
            // without a stored record also yields null.
            val connectedDevice = if (mService != null) mService!!.connectedDevice else null
            return if (connectedDevice == null) {
                null
            } else DeviceDao.getDevice(connectedDevice.mac)
        }
}
