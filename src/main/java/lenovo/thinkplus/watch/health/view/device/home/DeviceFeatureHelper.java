/*
 * Builds the list of feature tiles on the device home screen and sends taps on them to feature
 * pages. setFeaturesList rebuilds mList and gives it to the adapter. It uses a fixed default set
 * when no device record is stored for the last MAC. Otherwise it filters the set with
 * DeviceDao.isSupport and the hashAppMarket flag. getApplicationMarketList works out whether an
 * app market is available, fetching it if needed, and reports through setHashAppMarket, which
 * rebuilds the list again. The click listener reads mList by adapter position, so the adapter must
 * be showing this list, and most open methods need the fragment's device model before they
 * navigate.
 */
package lenovo.thinkplus.watch.health.view.device.home;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.DebouncingUtils;

import java.util.ArrayList;
import java.util.List;

import lenovo.thinkplus.common.base.BaseApplication;
import lenovo.thinkplus.common.log.LogUtils;
import lenovo.thinkplus.common.network.BaseObserver;
import lenovo.thinkplus.common.network.NetworkScheduler;
import lenovo.thinkplus.common.network.RetrofitManager;
import lenovo.thinkplus.common.network.entity.mine.ApplicationModel;
import lenovo.thinkplus.common.permissions.PermissionGroup;
import lenovo.thinkplus.common.permissions.PermissionsManager;
import lenovo.thinkplus.common.storage.CardInfoDao;
import lenovo.thinkplus.common.storage.DeviceDao;
import lenovo.thinkplus.common.storage.DeviceSettingDao;
import lenovo.thinkplus.common.storage.model.DeviceModel;
import lenovo.thinkplus.common.storage.model.DeviceSettingModel;
import lenovo.thinkplus.common.utils.StringUtils;
import lenovo.thinkplus.common.utils.ToastUtils;
import lenovo.thinkplus.commonui.dialog.CommonTipDialog;
import lenovo.thinkplus.commponent.Navigator;
import lenovo.thinkplus.commponent.ServiceManager;
import lenovo.thinkplus.commponent.module.baidu.BaiduMapToolManager;
import lenovo.thinkplus.commponent.module.bi.PageEventConstants;
import lenovo.thinkplus.commponent.module.bi.PageEventManager;
import lenovo.thinkplus.commponent.module.ble.BleOrderManager;
import lenovo.thinkplus.commponent.module.device.BleDevice;
import lenovo.thinkplus.feature.device.DeviceNotifyActivity;
import lenovo.thinkplus.feature.device.WatchOneTransActivity;
import lenovo.thinkplus.feature.device.aiAlbum.AiGcAlbumActivity;
import lenovo.thinkplus.feature.device.aigc.AiDialPlateActivity;
import lenovo.thinkplus.feature.device.appmarket.activity.AppMarketActivity;
import lenovo.thinkplus.feature.device.appmarket.old.ApplicationMarketActivity;
import lenovo.thinkplus.feature.device.barrage.BarrageSelectActivity;
import lenovo.thinkplus.feature.device.bean.DeviceApplicationModel;
import lenovo.thinkplus.feature.device.gallery.DeviceGalleryActivity;
import lenovo.thinkplus.feature.device.memorandum.MemorandumListActivity;
import lenovo.thinkplus.feature.device.nfc.CardBagActivity;
import lenovo.thinkplus.feature.device.nfc.CardBagNoCardActivity;
import lenovo.thinkplus.feature.device.nucleicAcid.NucleicAcidCodeActivity;
import lenovo.thinkplus.feature.device.setting.CameraActivity;
import lenovo.thinkplus.feature.device.setting.ContactActivity;
import lenovo.thinkplus.feature.device.setting.DeviceOtherSettingActivity;
import lenovo.thinkplus.feature.device.setting.HealthReminderActivity;
import lenovo.thinkplus.feature.device.setting.QrListActivity;
import lenovo.thinkplus.feature.device.setting.WeatherActivity;
import lenovo.thinkplus.feature.device.setting.clock.ClockActivity;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.view.device.home.adapter.DeviceFeaturesAdapter;

/**
 * Shared by the device home fragment and its feature adapter: it owns the list the adapter
 * displays and handles its item clicks.
 */
public class DeviceFeatureHelper {

    private static final String TAG = "DeviceFeatureHelper";
    private final DeviceHomeFragment mFragment;
    private final DeviceFeaturesAdapter mAdapter;
    /**
     * The same instance is handed to the adapter and indexed by click position, so it is cleared
     * and refilled in place rather than replaced.
     */
    private final List<DeviceFeatureModel> mList = new ArrayList<>();
    /**
     * Read only by setSupport, so a change matters only after the next rebuild; setHashAppMarket
     * sets it and rebuilds at once.
     */
    private boolean hashAppMarket = false;
    /**
     * A non-null value means a market list was already fetched; getApplicationMarketList then
     * skips the request, and appMarket needs it for the non-local market page.
     */
    private DeviceApplicationModel mApplicationModel;

    public DeviceFeatureHelper(DeviceHomeFragment fragment, DeviceFeaturesAdapter adapter) {
        mFragment = fragment;
        mAdapter = adapter;
        // The connection check comes before the debounce, so a tap while disconnected shows the
        // toast without using up the 500 ms window.
        mAdapter.setOnItemClickListener((adapter1, view, position) -> {
            DeviceFeatureModel model = mList.get(position);
            BleDevice bleDevice = ServiceManager.getDeviceService().getConnectedDevice();
            if (bleDevice == null) {
                ToastUtils.showToast(StringUtils.getString(R.string.tip_21_0204_01));
                return;
            }

            // One string key covers every tile, so any second tap within 500 ms of an accepted one
            // is dropped, whichever tile it hits.
            if (!DebouncingUtils.isValid("DeviceFeatureHelperClickListener", 500L)) {
                return;
            }
            switch (model.getType()) {
                //翻译宝
                case 168:
                    Navigator.start(mFragment.mContext, "/translate/home");
                    break;
                //通讯录
                case 10: {
                    openContact();
                }
                break;
                //查找设备
                case 14: {
                    //发送查找指令，并且进入查找中状态
                    if (DebouncingUtils.isValid(view, 3000)) {
                        // On top of the shared 500 ms check, a 3000 ms check keyed on this tile's
                        // view keeps repeated taps from resending the find command within 3
                        // seconds.
                        findBand(mFragment.getString(R.string.tip_0928_1));
                    }
                }
                break;
                //查找手机
                case 178: {
                    //发送查找指令，并且进入查找中状态
                    if (DebouncingUtils.isValid(view, 3000)) {
                        // Sends the same find command as type 14; only the toast text differs.
                        findBand(mFragment.getString(R.string.string_find_sound_ing));
                    }
                }
                break;
                //相机
                case 17:
                    takePicture();
                    break;
                //闹钟管理
                case 13: {
                    openAlarmClock();
                }
                break;
                //表盘
                case 163: {
                    // The "custom" initPage opens the dial market on its custom section rather
                    // than its default page.
                    Bundle bundle = new Bundle();
                    bundle.putString("initPage", "custom");
                    Navigator.start(mFragment.mContext, "/devicePage/dialMarket", bundle);
                }
                break;
                case 160: {
                    Navigator.start(mFragment.mContext, AiDialPlateActivity.class);
                }
                break;
                //推送/消息通知
                case 11:
                // Both types open the same notification page.
                case 83:
                    openNotification();
                    break;
                //应用市场
                case 45:
                    appMarket();
                    break;
                //天气
                case 6:
                    openWeather();
                    break;
                case 62:
                    openWallet();
                    break;
                //其他设置
                case 10002:
                    otherSettings();
                    break;
                //健康提醒
                case 10001:
                    healthReminder();
                    break;
                case 63:
                    openBusiness();
                    break;
                case 175:
                    Navigator.start(mFragment.mContext, MemorandumListActivity.class);
                    break;
                case 152:
                    openBaiduNavi();
                    break;

                case 156:
                    Navigator.start(mFragment.mContext, "/devicePage/localMusic");
                    break;
                case 173:
                    Navigator.start(mFragment.mContext, "/devicePage/localEBook");
                    break;
                case 176:
                    Navigator.start(mFragment.mContext, DeviceGalleryActivity.class);
                    break;
                case 180:
                    Navigator.start(mFragment.mContext, BarrageSelectActivity.class);
                    break;

                case 174:
                    Navigator.start(mFragment.mContext, AiGcAlbumActivity.class);
                    break;

                case 210:
                    Bundle domainKeyBundle = new Bundle();
                    // The MAC comes from the last stored device, not the fragment's model, and is
                    // passed on without a null check.
                    String mac = DeviceDao.getLastDeviceMac();
                    domainKeyBundle.putString("mac", mac);
                    Navigator.start(mFragment.mContext, WatchOneTransActivity.class, domainKeyBundle);
                    break;
                // Types with no case, such as 10001 and 62 shown only by other code paths, fall
                // here only if unlisted; unknown types do nothing.
                default:
                    break;
            }

        });
    }

    /**
     * The list is picked by whether a stored record exists for the last MAC, not by the live
     * connection, which only sets the adapter's connected flag. For example, with no stored record
     * the six defaults appear even while a watch is connected.
     */
    public void setFeaturesList() {
        mList.clear();
        if (DeviceDao.getDevice(DeviceDao.getLastDeviceMac()) == null) {
            setAllFeature();
        } else {
            setSupport();
        }
        BleDevice bleDevice = ServiceManager.getDeviceService().getConnectedDevice();
        mAdapter.setHashConnectDevice(bleDevice != null);
        mAdapter.setList(mList);
    }

    /**
     * Rebinds the type-11 tile in place without rebuilding the list, so its state can change while
     * the other tiles keep their positions.
     */
    public void refreshNotify() {
        for (DeviceFeatureModel model : mList) {
            if (model.getType() == 11) {
                mAdapter.notifyItemChanged(mList.indexOf(model));
            }
        }
    }


    /**
     * Used when no device record is stored; it includes type 45 whatever hashAppMarket says.
     */
    private void setAllFeature() {
        mList.add(new DeviceFeatureModel(11));
        mList.add(new DeviceFeatureModel(45));
        mList.add(new DeviceFeatureModel(10));
        mList.add(new DeviceFeatureModel(63));
        mList.add(new DeviceFeatureModel(6));
        mList.add(new DeviceFeatureModel(14));
    }

    /**
     * Type 11 is always first and 10002 always last, with optional entries between them in this
     * order. For example, with hashAppMarket false and only 156 supported, the list is [11, 156,
     * 10002].
     */
    private void setSupport() {
        mList.add(new DeviceFeatureModel(11));
        if (hashAppMarket) {
            mList.add(new DeviceFeatureModel(45));
        }

        if (DeviceDao.isSupport(152)) {
            mList.add(new DeviceFeatureModel(152));
        }
        if (DeviceDao.isSupport(156)) {
            mList.add(new DeviceFeatureModel(156));
        }

        if (DeviceDao.isSupport(168)) {
            mList.add(new DeviceFeatureModel(168));
        }

        mList.add(new DeviceFeatureModel(10002));
    }

    /**
     * Each call rebuilds and resets the adapter list. This includes calls from the network
     * callbacks in getApplicationMarketList.
     */
    public void setHashAppMarket(boolean hashAppMarket) {
        this.hashAppMarket = hashAppMarket;
        setFeaturesList();
    }

    /**
     * The decision runs in order. With no device model, or 123 supported while 159 is not, the
     * cache is cleared and the market is hidden. With 159 supported, the market is shown with no
     * request. With a cached result, it returns and leaves the flag unchanged. Otherwise it asks
     * the server, keyed by product code and Bluetooth name.
     */
    public void getApplicationMarketList() {
        DeviceModel deviceModel = mFragment.getDeviceModel();
        boolean onlyForeign = DeviceDao.isSupport(123);
        boolean noLocalMarket = DeviceDao.isSupport(159);
        if (deviceModel == null || (onlyForeign && !noLocalMarket)) {
            mApplicationModel = null;
            setHashAppMarket(false);
            return;
        }
        //本地应用商店
        if (noLocalMarket) {
            setHashAppMarket(true);
            return;
        }
        // A cached model exists only after an earlier non-empty success, which already set the
        // flag to true, so nothing needs redoing.
        if (mApplicationModel != null) return;
        String productID = deviceModel.getCode();
        String bleName = deviceModel.getBluetoothName();
        String motherBleName = deviceModel.getMotherBluetoothName();

        // A non-empty mother Bluetooth name replaces the device's own name in the request.
        if (!TextUtils.isEmpty(motherBleName)) {
            bleName = motherBleName;
        }
        // The scheduler transform is applied before subscribing, so the callbacks below run on
        // whatever thread NetworkScheduler chooses.
        RetrofitManager.getInstance().getApiDevice().getApplicationMarketList(productID, bleName)
                .compose(NetworkScheduler.INSTANCE.compose())
                .subscribe(new BaseObserver<List<ApplicationModel>>() {
                    @Override
                    public void onFail(int code, String errMsg) {
                        LogUtils.w(TAG, "getAppMarket fail");

                        // Failure hides the market tile. The cache stays null, so the next call
                        // sends the request again.
                        setHashAppMarket(false);

                    }

                    @Override
                    public void onSuccess(List<ApplicationModel> list) {
                        LogUtils.i(TAG, "getAppMarket success");
                        // An empty list leaves both the flag and the cache alone, so the tile
                        // keeps its current state and a later call retries.
                        if (CollectionUtils.isNotEmpty(list)) {
                            mApplicationModel = new DeviceApplicationModel(list);
                            setHashAppMarket(true);
                        } else {
                            LogUtils.i(TAG, "getAppMarket success list is empty");
                        }
                    }
                });
    }

    /**
     * openWallet and openBusiness open the same QR list page, told apart only by the "type" extra,
     * 0 here and 1 there.
     */
    public void openWallet() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        Navigator.start(mFragment.mContext, QrListActivity.class, bundle);
        showAd();
    }


    public void openBusiness() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        Navigator.start(mFragment.mContext, QrListActivity.class, bundle);
        showAd();
    }

    public void openNucleicAcidCode() {
        Navigator.start(mFragment.mContext, NucleicAcidCodeActivity.class);
    }

    /**
     * 打开天气界面
     */
    public void openWeather() {
        DeviceModel deviceModel = mFragment.getDeviceModel();
        if (deviceModel == null) {
            ToastUtils.showToast(BaseApplication.getContext().getString(R.string.tip_21_0204_01));
            return;
        }
        // Both the granted and denied outcomes open the weather page, so the permission query only
        // prompts and never blocks navigation.
        PermissionsManager.queryPermission(new PermissionsManager.Callback() {
            @Override
            public void onGranted() {
                Bundle bundle = new Bundle();
                bundle.putString("mac", deviceModel.getMac());
                Navigator.start(mFragment.mContext, WeatherActivity.class, bundle);
                showAd();
            }

            @Override
            public void onDenied() {
                //不考虑后台定位权限，也打开
                Bundle bundle = new Bundle();
                bundle.putString("mac", deviceModel.getMac());
                Navigator.start(mFragment.mContext, WeatherActivity.class, bundle);
                showAd();
            }
        }, PermissionGroup.BACK_LOCATION_PERMISSIONS);
    }

    /**
     * 打开推送/通知界面
     */
    public void openNotification() {
        DeviceModel deviceModel = mFragment.getDeviceModel();
        if (deviceModel == null) {
            ToastUtils.showToast(BaseApplication.getContext().getString(R.string.tip_21_0204_01));
            return;
        }
        PermissionsManager.queryPermission(new PermissionsManager.Callback() {
            @Override
            public void onGranted() {
                Bundle bundle = new Bundle();
                bundle.putString("mac", deviceModel.getMac());
                Navigator.start(mFragment.mContext, DeviceNotifyActivity.class, bundle);
                showAd();
            }

            @Override
            public void onDenied() {
                // Unlike weather, a denial here shows the permission tip and does not navigate.
                CommonTipDialog.showPermissionsTip(mFragment.mContext, null);
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 打开闹钟界面
     */
    public void openAlarmClock() {
        DeviceModel deviceModel = mFragment.getDeviceModel();
        if (deviceModel == null) {
            ToastUtils.showToast(BaseApplication.getContext().getString(R.string.tip_21_0204_01));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("mac", deviceModel.getMac());
        Navigator.start(mFragment.mContext, ClockActivity.class, bundle);
        showAd();
    }


    public void openContact() {
        DeviceModel deviceModel = mFragment.getDeviceModel();
        if (deviceModel == null) {
            ToastUtils.showToast(BaseApplication.getContext().getString(R.string.tip_21_0204_01));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("mac", deviceModel.getMac());
        Navigator.start(mFragment.mContext, ContactActivity.class, bundle);
        showAd();
    }

    public void takePicture() {
        DeviceModel deviceModel = mFragment.getDeviceModel();
        if (deviceModel == null) {
            ToastUtils.showToast(BaseApplication.getContext().getString(R.string.tip_21_0204_01));
            return;
        }
        // The camera page opens only when the camera permission group is granted; a denial shows
        // the same tip dialog as notifications.
        PermissionsManager.queryPermission(new PermissionsManager.Callback() {
            @Override
            public void onGranted() {
                Bundle bundle = new Bundle();
                bundle.putString("mac", deviceModel.getMac());
                Navigator.start(mFragment.mContext, CameraActivity.class, bundle);
                showAd();

            }

            @Override
            public void onDenied() {
                CommonTipDialog.showPermissionsTip(mFragment.mContext, null);
            }
        }, PermissionGroup.CAMERA_PERMISSIONS);

    }

    /**
     * It does not check the device model; it relies on the click listener having found a connected
     * device first.
     */
    public void findBand(String tipMsg) {
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().findBand());
        PageEventManager.get().onPageStart(PageEventConstants.PAGE_DEVICE_FIND_DEVICE);
        ToastUtils.showToast(tipMsg);
        showAd();
    }

    public void otherSettings() {
        DeviceModel deviceModel = mFragment.getDeviceModel();
        if (deviceModel == null) {
            ToastUtils.showToast(BaseApplication.getContext().getString(R.string.tip_21_0204_01));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("mac", deviceModel.getMac());
        // Both the MAC and the whole serialized device model are passed, so the settings page gets
        // the model as it was at the time of the tap.
        bundle.putSerializable("DeviceModel", deviceModel);
        Navigator.start(mFragment.mContext, DeviceOtherSettingActivity.class, bundle);
        showAd();
    }

    public void healthReminder() {
        DeviceModel deviceModel = mFragment.getDeviceModel();
        if (deviceModel == null) {
            ToastUtils.showToast(BaseApplication.getContext().getString(R.string.tip_21_0204_01));
            return;

        }
        // Whatever the DAO returns for this MAC is passed unchecked in the bundle.
        DeviceSettingModel deviceSettingModel = DeviceSettingDao.getDeviceSettingModel(deviceModel.getMac());

        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceSettingModel", deviceSettingModel);
        Navigator.start(mFragment.mContext, HealthReminderActivity.class, bundle);
        showAd();
    }

    /**
     * 打开NFC卡包
     */
    public void nfcCard() {
        // A null list only logs and opens nothing. An empty list opens the no-card page, and one
        // or more cards opens the card bag.
        List<?> cardInfoList = CardInfoDao.queryAllCard();
        if (cardInfoList != null) {
            LogUtils.i("cardInfoList 长度:" + cardInfoList.size());
            if (cardInfoList.size() > 0) {
                Bundle bundle = new Bundle();
                Navigator.start(mFragment.mContext, CardBagActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                Navigator.start(mFragment.mContext, CardBagNoCardActivity.class, bundle);
            }
        } else {
            LogUtils.i("cardInfoList TextUtils null");
        }
    }

    private void showAd() {
    }

    /**
     * When 159 is supported, the newer market page opens without a fetched list. Otherwise it
     * needs the cached model from getApplicationMarketList, and with none the tap does nothing.
     */
    public void appMarket() {
        if (DeviceDao.isSupport(159)) {
            Navigator.start(mFragment.mContext, AppMarketActivity.class);
            return;
        }
        if (mApplicationModel == null) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceApplicationModel", mApplicationModel);
        Navigator.start(mFragment.mContext, ApplicationMarketActivity.class, bundle);

    }

    /**
     * The map and navigation tool is set up before the route opens. No device or permission check
     * is made here.
     */
    public void openBaiduNavi() {
        BaiduMapToolManager.INSTANCE.initBuiDuMapAndNav();
        Navigator.start(mFragment.mContext, "/devicePage/navi/home");
        PageEventManager.get().onEventMessage(PageEventConstants.EVENT_NAVI_BTN);
    }
}
