/*
 * Drives the watch app's device home screen. It shows the bound-device list, today's step, calorie
 * and distance summary, the dial and feature sections, and the actions for update, reset, unbind,
 * network share and Bluetooth audio pairing. initData registers mCallback with the device service,
 * and initViews builds the adapters and helpers that refreshViewStatus needs, so both must have
 * run before loadData or onResume. Connection and bind events re-render the screen and call
 * afterBind, which pushes setup commands to the watch. Unbinding runs in stages, passing state
 * through deleteMac: server delete, then startDisConnect, then either immediate local removal or a
 * wait for the watch's disconnect write event.
 */
package lenovo.thinkplus.watch.health.view.device.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.Triple;

import lenovo.thinkplus.common.EventMgr;
import lenovo.thinkplus.common.base.BaseCallback;
import lenovo.thinkplus.common.base.BaseFragment;
import lenovo.thinkplus.common.log.LogUtils;
import lenovo.thinkplus.common.network.BaseObserver;
import lenovo.thinkplus.common.network.NetworkScheduler;
import lenovo.thinkplus.common.network.RetrofitManager;
import lenovo.thinkplus.common.network.entity.aes.AesResult;
import lenovo.thinkplus.common.network.host.H5Host;
import lenovo.thinkplus.common.permissions.PermissionGroup;
import lenovo.thinkplus.common.permissions.PermissionsManager;
import lenovo.thinkplus.common.storage.CacheManager;
import lenovo.thinkplus.common.storage.DeviceDao;
import lenovo.thinkplus.common.storage.DeviceInfoDao;
import lenovo.thinkplus.common.storage.DeviceLocalSupports;
import lenovo.thinkplus.common.storage.DeviceSettingDao;
import lenovo.thinkplus.common.storage.HomeCardManager;
import lenovo.thinkplus.common.storage.NotifyViewManager;
import lenovo.thinkplus.common.storage.model.DeviceInfoModel;
import lenovo.thinkplus.common.storage.model.DeviceModel;
import lenovo.thinkplus.common.storage.model.DeviceSettingModel;
import lenovo.thinkplus.common.utils.AESUtils;
import lenovo.thinkplus.common.utils.BleUtils;
import lenovo.thinkplus.common.utils.DateUtil;
import lenovo.thinkplus.common.utils.NotificationsUtils;
import lenovo.thinkplus.common.utils.StringUtils;
import lenovo.thinkplus.common.utils.SystemUtils;
import lenovo.thinkplus.common.utils.ToastUtils;
import lenovo.thinkplus.commonui.dialog.CommonBottomTipDialog;
import lenovo.thinkplus.commonui.dialog.CommonTipDialog;
import lenovo.thinkplus.commonui.dialog.Loading2Dialog;
import lenovo.thinkplus.commonui.utils.PermissionsTipHelper;
import lenovo.thinkplus.commonui.utils.UIHelper;
import lenovo.thinkplus.commonui.utils.UnitConvertUtils;
import lenovo.thinkplus.commonui.view.CommonNotifyView;
import lenovo.thinkplus.commonui.viewHolder.GridSpacingItemDecoration;
import lenovo.thinkplus.commonui.viewHolder.LinearItemDecoration;
import lenovo.thinkplus.commponent.Navigator;
import lenovo.thinkplus.commponent.ServiceManager;
import lenovo.thinkplus.commponent.module.baidu.BaiduMapToolManager;
import lenovo.thinkplus.commponent.module.bi.PageEventConstants;
import lenovo.thinkplus.commponent.module.bi.PageEventManager;
import lenovo.thinkplus.commponent.module.ble.BleOrderManager;
import lenovo.thinkplus.commponent.module.ble.BleOrderModel;
import lenovo.thinkplus.commponent.module.data.HealthConfig;
import lenovo.thinkplus.commponent.module.data.HealthData;
import lenovo.thinkplus.commponent.module.data.HiDataManager;
import lenovo.thinkplus.commponent.module.device.BleDevice;
import lenovo.thinkplus.commponent.module.device.DeviceManagerService;
import lenovo.thinkplus.commponent.module.device.DeviceState;
import lenovo.thinkplus.commponent.module.device.EventType;
import lenovo.thinkplus.commponent.module.device.OnEventListener;
import lenovo.thinkplus.commponent.module.device.work.GetDeviceDataBiz;
import lenovo.thinkplus.commponent.module.h5.H5Config;
import lenovo.thinkplus.commponent.module.h5.api.NetworkShareApi;
import lenovo.thinkplus.commponent.module.health.StepHelp;
import lenovo.thinkplus.feature.device.DeviceInfoActivity;
import lenovo.thinkplus.feature.device.PhoneSystemSettingActivity;
import lenovo.thinkplus.feature.device.dialog.DeviceUpdateDialog;
import lenovo.thinkplus.feature.device.dialog.KeepAliveDialog;
import lenovo.thinkplus.feature.device.dialog.WearTipDialog;
import lenovo.thinkplus.feature.device.music.order.AiAudioOrder;
import lenovo.thinkplus.module.device.work.DeviceManager;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.FragmentDeviceHomeBinding;
import lenovo.thinkplus.watch.health.view.MainUIActivity;
import lenovo.thinkplus.watch.health.view.device.DeviceBindHelper;
import lenovo.thinkplus.watch.health.view.device.home.adapter.DeviceFeaturesAdapter;
import lenovo.thinkplus.watch.health.view.device.home.adapter.DeviceHomeDialAdapter;
import lenovo.thinkplus.watch.health.view.device.home.adapter.MineDeviceAdapter;

/**
 * Implements the device-list adapter callback, so the list rows call back into removeDevice,
 * onClickDevice and onClickConnect.
 */
public class DeviceHomeFragment extends BaseFragment<DeviceHomeViewModel, FragmentDeviceHomeBinding> implements MineDeviceAdapter.OnMineDeviceAdapterCallBack {

    private static final String TAG = "DeviceHomeFragment";
    /**
     * Used only for the delayed openAliCode post; handlerConnectStatus clears it on any state
     * other than connected, which cancels a pending call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DeviceDialHelper mDialHelperHelper;
    private DeviceFeatureHelper mFeatureHelper;
    private DeviceManagerService mService;
    private final DeviceHomeClickListener mClickListener = new DeviceHomeClickListener(this);
    /**
     * A second main-thread handler for the reset loading timeout and the post-disconnect cleanup;
     * clearing handler on disconnect leaves these posts untouched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MineDeviceAdapter deviceAdapter;
    /**
     * Backing list shared by reference with MineDeviceAdapter; setDevice clears and refills it in
     * place and always leaves at least one row, the add placeholder.
     */
    private final List<HomeDeviceItem> deviceList = new ArrayList<>();

    @Override
    public void initData() {
        // The listener stays registered until onDestroy; all five event types are routed through
        // mCallback.onEvent.
        mService = ServiceManager.getDeviceService();
        mService.registerListener(mCallback, EventType.TYPE_DEVICE_WRITE, EventType.TYPE_DEVICE_STATE, EventType.TYPE_DEVICE_BATTERY, EventType.TYPE_PAIR_AUDIO, EventType.TYPE_NETWORK_SHARE_SWITCH);
    }

    @Override
    public void initViews() {
        super.initViews();

        // The status bar spacer gets the system status bar height, with the width argument passed
        // as -1.
        UIHelper.setViewSize(mBinding.statusBarLayout.statusBar, -1, UIHelper.getStatusBarHeight());

        mBinding.ivMenu.setOnClickListener(v -> {
            showPopMenu();
        });

        mBinding.notifyView.setTitle(getString(R.string.device_notify_tip_title));
        mBinding.notifyView.setContentHint(getString(R.string.device_notify_tip_content));
        // Notification-listener banner: confirm opens the system permission page, close records
        // the dismissal in NotifyViewManager, which showNotifyTip consults later, and ignore does
        // nothing.
        mBinding.notifyView.setBtnClickListener(new CommonNotifyView.BtnClickListener() {
            @Override
            public void onIgnoreClick() {

            }

            @Override
            public void onConfirmClick() {//弹出通知权限页面

                NotificationsUtils.requestNotifyListeners(mContext);
            }

            @Override
            public void onCloseClick() {//关闭提示

                NotifyViewManager.closeDeviceTip();

            }
        });

        //蓝牙音频配对提示
        mBinding.audioNotifyView.setTitle(getResources().getString(R.string.audio_not_paired));
        mBinding.audioNotifyView.setContentHint(getResources().getString(R.string.audio_on_pairing));
        mBinding.audioNotifyView.setContent(getResources().getString(R.string.audio_unpair));
        // Audio pairing banner: confirm opens the audio dialog with direction 0, so no keep-alive
        // dialog is chained after it.
        mBinding.audioNotifyView.setBtnClickListener(new CommonNotifyView.BtnClickListener() {
            @Override
            public void onIgnoreClick() {
                super.onIgnoreClick();
            }

            @Override
            public void onCloseClick() {
                super.onCloseClick();
            }

            @Override
            public void onConfirmClick() {
                //点击下一步
                openAudioDialog(0);
            }
        });

        DeviceFeaturesAdapter featuresAdapter = new DeviceFeaturesAdapter();
        mBinding.rvFeatures.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvFeatures.setItemAnimator(null);
        mBinding.rvFeatures.setAdapter(featuresAdapter);
        mBinding.rvFeatures.addItemDecoration(new LinearItemDecoration(UIHelper.dp2px(12)));
        // The feature helper keeps this fragment and its adapter; refreshViewStatus and onResume
        // drive it afterwards.
        mFeatureHelper = new DeviceFeatureHelper(this, featuresAdapter);

        deviceAdapter = new MineDeviceAdapter(mContext, deviceList, this);
        mBinding.rvDevice.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvDevice.setAdapter(deviceAdapter);

        DeviceHomeDialAdapter dialAdapter = new DeviceHomeDialAdapter();
        mBinding.rvDial.setLayoutManager(new GridLayoutManager(mContext, 3));
        mBinding.rvDial.addItemDecoration(new GridSpacingItemDecoration(3,
                UIHelper.dp2px(20), 0));
        mBinding.rvDial.setAdapter(dialAdapter);
        // The dial helper works the same way; refreshViewStatus asks it to rebuild the dial grid
        // on every call.
        mDialHelperHelper = new DeviceDialHelper(this, dialAdapter);

        int width = UIHelper.getWindowWidth(mContext);
        int dialWidth = (width - UIHelper.dp2px(24)) / 3;

        mBinding.totalDialLayout.setOnClickListener(mClickListener);
        mBinding.deviceUpdateLayout.setOnClickListener(mClickListener);
        mBinding.deviceResetLayout.setOnClickListener(mClickListener);
        mBinding.deviceInfoLayout.setOnClickListener(mClickListener);
        mBinding.tvDelDevice.setOnClickListener(mClickListener);
        mBinding.flMore.setOnClickListener(mClickListener);

        // A tap on a row opens the device info page, keyed by the mac of the tapped entry in
        // deviceList.
        deviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("mac", deviceList.get(position).getMac());
            Navigator.start(mContext, DeviceInfoActivity.class,bundle);
        });

        // Programmatic setChecked calls, such as those from refreshNetworkShareState, have
        // isPressed false and are ignored. A user toggle is reverted at once, and openNetworkShare
        // decides from the reverted state. Example: the user switches on, the revert sets it off,
        // and openNetworkShare sees off and opens the H5 page. The user switches off, the revert
        // sets it on, and the share-state order is sent.
        mBinding.networkShareSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) return;
                mBinding.networkShareSwitch.setChecked(!isChecked);
                openNetworkShare();
            }
        });

    }

    @Override
    public void loadData() {
        super.loadData();
        // Renders from the local DAO first, so the screen has content before the server list
        // arrives and setDevice runs again.
        refreshViewStatus();
        setDevice(DeviceDao.getDeviceList());
        getUserDeviceList();//获取绑定的设备列表
    }

    /**
     * Does nothing unless the host activity is MainUIActivity.
     */
    public void showPopMenu() {
        FragmentActivity activity = getLifecycleActivity();
        if (activity instanceof MainUIActivity) {
            ((MainUIActivity) activity).showMenuDialog();
        }
    }

    /**
     * Requires a connected device that also has a local DeviceModel; only then is file permission
     * checked before navigating to the update route.
     */
    public void updateDevice() {
        DeviceModel model = getDeviceModel();
        if (model == null) return;
        PermissionsManager.queryFilePermission(new PermissionsManager.Callback() {
            @Override
            public void onGranted() {
                Navigator.start(mContext, "/devicePage/update");
            }

            @Override
            public void onDenied() {
                CommonTipDialog.showPermissionsTip(mContext, null);
            }
        });
    }

    /**
     * The confirm callback checks the connection again, because the device may drop while the
     * dialog is open. The loading dialog is dismissed after a fixed 2000 ms whether or not the
     * watch answers.
     */
    public void resetDevice() {
        DeviceModel model = getDeviceModel();
        if (model == null) return;
        String[] buttons = {getString(R.string.dialog_quxiao), getString(R.string.dialog_queding)};
        String title = getString(R.string.dialog_huifuchuchangshezhi);
        String content = getString(R.string.dialog_tip4);
        CommonBottomTipDialog dialog = new CommonBottomTipDialog(mContext, title, content, buttons);
        dialog.setCallBack(() -> {
            if (!mService.isConnected()) {
                ToastUtils.showToast(StringUtils.getString(R.string.tip49));
                return;
            }
            Loading2Dialog.showLoading(mContext, StringUtils.getString(R.string.tip48));
            BleOrderModel orderModel = BleOrderManager.getWatchService().setResetBand();
            mService.sendData(orderModel);
            mHandler.postDelayed(() -> {
                Loading2Dialog.dismissLoading();
            }, 2000);
        });
        dialog.show();
    }

    /**
     * Confirmation wrapper around untieDevice, guarded by the same connected-device check as
     * update and reset.
     */
    public void deleteDevice() {
        DeviceModel model = getDeviceModel();
        if (model == null) return;
        String title, tip;
        title = getString(R.string.dialog_jiechupeidui);
        tip = getString(R.string.dialog_tip5);
        String[] buttons = new String[]{getString(R.string.dialog_quxiao), getString(R.string.dialog_queding)};
        CommonBottomTipDialog dialog = new CommonBottomTipDialog(mContext, title, tip, buttons);
        dialog.setCallBack(() -> untieDevice(model));
        dialog.show();
    }

    /**
     * All visibility, alpha (1 or 0.4) and colour choices depend on whether a device is connected.
     * Each call also reloads the steps, the feature list, the dial list and the application market
     * list.
     */
    public void refreshViewStatus() {
        BleDevice device = mService.getConnectedDevice();
        mBinding.tvDelDevice.setVisibility(device != null ? View.VISIBLE : View.GONE);
        mBinding.deviceInfoLayout.setVisibility(device != null ? View.VISIBLE : View.GONE);
        mBinding.deviceInfoDivider.setVisibility(device != null ? View.VISIBLE : View.GONE);
        if (device == null) {
            mBinding.deviceUpdateRedDot.setVisibility(View.GONE);
        }

        refreshStepData();
        mFeatureHelper.setFeaturesList();
        mDialHelperHelper.refreshDialList();
        mFeatureHelper.getApplicationMarketList();
        mBinding.deviceUpdateLayout.setAlpha(device != null ? 1f : 0.4f);
        mBinding.deviceResetLayout.setAlpha(device != null ? 1f : 0.4f);
        mBinding.flMore.setAlpha(device != null ? 1f : 0.4f);
        if (device == null) {
            mBinding.flMore.setBackgroundResource(R.drawable.shape_white_r12);
            mBinding.ivMoreSet.setBackgroundResource(R.drawable.ic_dev_more_set_n);
            mBinding.tvMoreSet.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        } else {
            mBinding.flMore.setBackgroundResource(R.drawable.shape_alph_green_r12);
            mBinding.ivMoreSet.setBackgroundResource(R.drawable.ic_dev_more_set_s);
            mBinding.tvMoreSet.setTextColor(ContextCompat.getColor(mContext, R.color.color_3DBB77));
        }

        // refreshNetworkShareState sets this same layout's visibility again with its own support
        // check, so its result is the one that stays.
        DeviceModel deviceModel = getDeviceModel();
        boolean isSupportNetShare = DeviceDao.isSupport(deviceModel, 197);
        mBinding.networkShareLayout.setVisibility(isSupportNetShare ? View.VISIBLE : View.GONE);
        refreshNetworkShareState();
    }

    /**
     * Queries today's health records for the connected mac and does nothing when disconnected. The
     * step data triple is step count, calories and a distance passed through Km2Mile.
     */
    public void refreshStepData() {
        BleDevice device = mService.getConnectedDevice();
        if (device == null) return;
        HealthConfig config = new HealthConfig.Builder(10000)
                .setStartTime(DateUtil.getDayStartTime())
                .setEndTime(DateUtil.getDayEndTime())
                .setMac(device.getMac())
                .setIsDesc(true)
                .build();
        HiDataManager.INSTANCE.queryData(config, new BaseCallback<List<HealthData>>() {
            @Override
            public void callback(int result, List<HealthData> t) {
                // Empty or null results reset all three fields to zero, so values from a previous
                // device or day do not linger.
                if (CollectionUtils.isEmpty(t)) {
                    mBinding.tvStep.setText("0");
                    mBinding.tvKcal.setText("0");
                    mBinding.tvDistance.setText("0.00");
                    return;
                }

                Triple<Integer, Integer, Float> triple = StepHelp.INSTANCE.getStepAllData(t);
                mBinding.tvStep.setText(String.valueOf(triple.getFirst()));
                mBinding.tvKcal.setText(String.valueOf(triple.getSecond()));

                BigDecimal bigDecimal = BigDecimal.valueOf(UnitConvertUtils.Km2Mile(triple.getThird()));
                // ROUND_DOWN truncates, and setScale pads: a converted 3.4567 shows as 3.45 and
                // 1.0 as 1.00.
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
                mBinding.tvDistance.setText(bigDecimal.toString());
            }
        });

    }

    @Override
    public void removeDevice(HomeDeviceItem item) {
        DeviceModel model = DeviceDao.getDevice(item.getMac());
        if (model == null) return;
        untieDevice(model);
    }

    /**
     * Mac of the device being unbound. Each untieDevice overwrites it, and it is read later by
     * startDisConnect and by the delayed onDeleteDevice in mCallback.
     */
    private String deleteMac = "";

    /**
     * Shows loading and resets isNeglect so the audio banner can appear again for the next device.
     * Temporary devices skip the server call. Otherwise the server delete runs with a null version
     * sent as an empty string, and server code 30104 is handled as success.
     */
    public void untieDevice(DeviceModel model) {
        Loading2Dialog.showLoading(mContext);
        deleteMac = model.getMac();
        isNeglect = false;
        if (model.isTemp()) {//临时设备
            startDisConnect();
            return;
        }
        String tempVersion = model.getVersion();
        String version = TextUtils.isEmpty(tempVersion) ? "" : tempVersion;
        RetrofitManager.getInstance().getApiDevice().deleteDevice(
                version, model.getBluetoothName(), model.getCode(), model.getMac()
        ).compose(NetworkScheduler.INSTANCE.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String o) {
                        startDisConnect();

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (code == 30104){
                            onSuccess("");
                            return;
                        }
                        Loading2Dialog.dismissLoading();
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * When the device being removed is the connected one, this only sends connectRequestType.
     * Loading and cleanup then wait for the disconnect write event in mCallback. Any other device
     * is removed locally right away. The dial install state is cleared in both branches.
     */
    private void startDisConnect() {
        DeviceModel currentDevice = getDeviceModel();

        if (currentDevice != null && deleteMac.equals(currentDevice.getMac())) {
            connectRequestType();
        } else {//连接的不是 删除的设备
            Loading2Dialog.dismissLoading();
            onDeleteOther(deleteMac);//只删除本地
        }
        startClearDialInstallState(deleteMac);
    }

    private void startClearDialInstallState(String mac) {
        mViewModel.clearDialInstall(mac);
    }

    /**
     * Local removal for a device that is not connected. The new last mac is the first remaining
     * device: removing A from [A, B] makes B the last mac, and an empty list clears it. Unlike
     * onDeleteDevice, it leaves the banners, the switch event and music playback alone.
     */
    public void onDeleteOther(String mac) {
        DeviceDao.removeDevice(mac);
        mService.disconnectDevice(mac);
        mViewModel.unbindBt(mac);//解除蓝牙绑定
        HomeCardManager.getInstance().remove(mac);//移除卡片

        BaiduMapToolManager.INSTANCE.clearMapKey();//百度地图
        CacheManager.INSTANCE.clearCache();//清理缓存数据
        List<DeviceModel> deviceList = DeviceDao.getDeviceList();
        if (CollectionUtils.isEmpty(deviceList)) {
            DeviceDao.clearLastMac();
        } else {
            DeviceDao.saveLastDeviceMac(deviceList.get(0).getMac());
        }
        setDevice(deviceList);
        refreshViewStatus();
        ToastUtils.showToast(StringUtils.getString(R.string.tip19));
    }

    /**
     * Full cleanup after the connected device disconnects. It removes the same records as
     * onDeleteOther, and also hides both banners, posts 0 to the switch event and clears music
     * playback.
     */
    public void onDeleteDevice(String mac) {
        DeviceDao.removeDevice(mac);
        mService.disconnectDevice(mac);
        mViewModel.unbindBt(mac);//解除蓝牙绑定
        HomeCardManager.getInstance().remove(mac);//移除卡片

        BaiduMapToolManager.INSTANCE.clearMapKey();//百度地图
        CacheManager.INSTANCE.clearCache();//清理缓存数据
        mBinding.notifyView.setVisibility(View.GONE);//通知中心提示
        mBinding.audioNotifyView.setVisibility(View.GONE);
        EventMgr.getSwitchEvent().post(0);
        ServiceManager.getMusicLibraryService().clearPlay();

        List<DeviceModel> deviceList = DeviceDao.getDeviceList();
        if (CollectionUtils.isEmpty(deviceList)) {
            DeviceDao.clearLastMac();
        } else {
            DeviceDao.saveLastDeviceMac(deviceList.get(0).getMac());
        }
        setDevice(deviceList);
        refreshViewStatus();
        ToastUtils.showToast(StringUtils.getString(R.string.tip19));
    }

    //连接流程：先显示佩戴提示
    public void beginConnectedProcess() {
        // The wear tip's button leads to showOpenAudioDialog, which opens either the audio dialog
        // with direction 1, followed by keep-alive, or the keep-alive dialog directly.
        showWearTipDialog();
    }

    //蓝牙音频未连接时提示配对，否则显示保活提示
    private void showOpenAudioDialog() {
        // The audio dialog is chosen only when audio is supported, the audio link is not connected
        // and the device is not marked as double-supporting; a missing DeviceInfoModel ends the
        // chain silently.
        String mac = ServiceManager.getDeviceService().getCurrentDeviceMac();
        DeviceInfoModel model = DeviceInfoDao.getDeviceInfoModel(mac);
        if (model == null) {
            LogUtils.i(TAG, "deviceInfoModel is null");
            return;
        }
        if (CacheManager.INSTANCE.getBoolean("isSupportAudi") && !model.isAudioDeviceConnected && !DeviceLocalSupports.isSupportDouble(mac)) {
            openAudioDialog(1);
        } else {
            showKeepAliveDialog();
        }
    }

    private void showWearTipDialog() {
        WearTipDialog dialog = new WearTipDialog(mContext, v -> showOpenAudioDialog());
        dialog.show();
    }

    private void showKeepAliveDialog() {
        // The flag is set before the dialog shows, so it is recorded even if the user dismisses
        // without opening settings.
        NotifyViewManager.setKeepAliveTip(true);//显示了保活弹窗
        KeepAliveDialog dialog = new KeepAliveDialog(mContext, v -> Navigator.start(mContext, PhoneSystemSettingActivity.class));
        dialog.show();
    }

    @Override
    public void onResume() {
        // Every resume restarts binding with mBindCallback, which is stopped in onDestroy, and
        // re-renders the banners, the status and the device list. The page start pairs with
        // onHiddenChanged for the analytics timing.
        super.onResume();

        DeviceBindHelper.getInstance().startBind(mBindCallback);
        mFeatureHelper.refreshNotify();

        showNotifyTip();
        refreshViewStatus();
        setDevice(DeviceDao.getDeviceList());

        PageEventManager.get().onPageStart(PageEventConstants.PAGE_DEVICE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding and showing the fragment closes and reopens the same analytics page that onResume
        // starts.
        super.onHiddenChanged(hidden);
        if (hidden) {
            PageEventManager.get().onPageEnd(PageEventConstants.PAGE_DEVICE);
        } else {
            PageEventManager.get().onPageStart(PageEventConstants.PAGE_DEVICE);
        }
    }

    // 通知栏权限提示
    private void showNotifyTip() {
        // The banner is hidden when no device was ever recorded or when listener access is already
        // granted. Otherwise it shows only when NotifyViewManager allows it, and each show resets
        // its timer.
        if (TextUtils.isEmpty(DeviceDao.getLastDeviceMac())) {
            mBinding.notifyView.setVisibility(View.GONE);
            return;
        }
        if (NotificationsUtils.isNotificationListenersEnabled(mContext)) {
            mBinding.notifyView.setVisibility(View.GONE);
            return;
        }
        if (NotifyViewManager.canShowDeiceTip()) {
            NotifyViewManager.refreshDeviceTipLastTime();
            // Only one banner shows at a time: the notify banner pushes the audio banner away, and
            // checkAudioDialog shows the audio banner only when this one is gone.
            if (mBinding.audioNotifyView.getVisibility() == View.VISIBLE) {
                mBinding.audioNotifyView.setVisibility(View.GONE);
            }
            mBinding.notifyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The response carries AES data and an iv, which are decrypted to a JSON device array, cleaned
     * by checkBleName and merged into DeviceDao. The first server device becomes the last mac only
     * if none is stored. Failures and exceptions are ignored, leaving the local list from loadData
     * on screen.
     */
    private void getUserDeviceList() {
        try {
            RetrofitManager.getInstance().getApiDevice()
                    .getDeviceListV2(SystemUtils.getLanguage().getLanguage())
                    .compose(NetworkScheduler.INSTANCE.compose())
                    .subscribe(new BaseObserver<AesResult>() {
                        @Override
                        public void onSuccess(AesResult aesResult) {
                            String data = aesResult.getData();
                            String iv = aesResult.getIv();
                            String json = new AESUtils().decryptResponse(data, iv);
                            if (TextUtils.isEmpty(json)) {
                                LogUtils.i(TAG, "launcher decrypt response is empty");
                            } else {

                                Gson gson = new Gson();
                                ArrayList<DeviceModel> list = gson.fromJson(json, new TypeToken<ArrayList<DeviceModel>>() {
                                }.getType());
                                if (CollectionUtils.isNotEmpty(list)) {
                                    List<DeviceModel> deviceModelList = checkBleName(list);
                                    DeviceDao.addDevice(deviceModelList);

                                    String mac = DeviceDao.getLastDeviceMac();
                                    if (TextUtils.isEmpty(mac)) {
                                        DeviceDao.saveLastDeviceMac(deviceModelList.get(0).getMac());
                                    }
                                }
                                setDevice(DeviceDao.getDeviceList());
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {

                        }
                    });
        } catch (Exception e) {

        }
    }


    @Override
    public void onClickDevice(HomeDeviceItem item) {
        addDevice();
    }

    @Override
    public void onClickConnect(HomeDeviceItem item) {
        if (!BleUtils.isSupportBle()) {
            ToastUtils.showToast(getString(R.string.tip14));
            return;
        }
        if (mService.isConnected(item.getMac())) {
            return;
        }
        PermissionsManager.queryPermission(new PermissionsManager.Callback() {

            @Override
            public void onGranted() {
                if (BleUtils.isBlueEnable()) {
                    mService.connectDevice(item.getMac());
                } else if (!BleUtils.openBle(mContext)) {
                    ToastUtils.showToast(mContext.getString(R.string.device_not_open_tip));
                }
            }

            @Override
            public void onDenied() {
                CommonTipDialog.showPermissionsTip(mContext, null);
            }

            @Override
            public Snackbar onShowDesc() {
                return PermissionsTipHelper.showDesc(getLifecycleActivity().getWindow().getDecorView(), "LOCATION");
            }

        }, PermissionGroup.BLE_PERMISSIONS);
    }

    /**
     * The connecting mac, or else the last mac, is moved to the front before rows are built. The
     * placeholder is added only when no devices remain, including when list is null. The adapter
     * is refreshed in full each time.
     */
    protected void setDevice(List<DeviceModel> list) {
        deviceList.clear();
        if (list != null) {
            String lastMac = mService.getConnectingMac();
            lastMac = TextUtils.isEmpty(lastMac) ? DeviceDao.getLastDeviceMac() : lastMac;
            sortList(lastMac, list);
            for (DeviceModel model : list) {
                HomeDeviceItem item = HomeDeviceItem.createDevice(model.getMac(), model.getName(), model.getUrl());
                deviceList.add(item);
            }
        }
        if (deviceList.isEmpty()) {
            HomeDeviceItem add = HomeDeviceItem.createAdd();
            deviceList.add(add);
        }
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Swaps rather than rotates, so the other devices change order: [A, B, C] with C as the target
     * becomes [C, B, A]. An empty mac or one not in the list leaves the order unchanged.
     */
    private void sortList(String mac, List<DeviceModel> deviceList) {
        if (TextUtils.isEmpty(mac)) return;
        DeviceModel model = null;
        for (DeviceModel deviceModel : deviceList) {
            if (mac.equals(deviceModel.getMac())) {
                model = deviceModel;
                break;
            }
        }
        if (model == null) return;
        int index = deviceList.indexOf(model);
        Collections.swap(deviceList, index, 0);
    }

    public void addDevice() {
        FragmentActivity activity = getLifecycleActivity();
        if (activity instanceof MainUIActivity) {
            ((MainUIActivity) activity).addDevice();
        }
    }

    /**
     * Returns null when no device is connected or when the connected mac has no DeviceDao record;
     * update, reset, delete and openAliCode all use this as their guard.
     */
    public DeviceModel getDeviceModel() {
        BleDevice lenovoDeviceInfo = mService.getConnectedDevice();
        if (lenovoDeviceInfo == null) return null;
        DeviceModel deviceModel = DeviceDao.getDevice(lenovoDeviceInfo.getMac());
        return deviceModel;
    }

    private final OnEventListener mCallback = new OnEventListener() {
        @Override
        public void onEvent(EventType type, int key, Object data) {
            // A state change re-renders through handlerConnectStatus, and a battery event only
            // redraws the list rows.
            if (type == EventType.TYPE_DEVICE_STATE) {
                handlerConnectStatus(key);
            } else if (type == EventType.TYPE_DEVICE_BATTERY) {
                deviceAdapter.notifyDataSetChanged();
            } else if (type == EventType.TYPE_PAIR_AUDIO) { //配对
                handlerAudiPair();
            } else if (type == EventType.TYPE_DEVICE_WRITE) {
                // Of the write events, only the one whose payload is the disconnect string
                // continues the unbind flow; it is the reply awaited after startDisConnect sent
                // connectRequestType.
                if (data != "断开连接") return;
                // After 400 ms the loading dialog closes and onDeleteDevice runs with the mac
                // stored by untieDevice.
                mHandler.postDelayed(() -> {
                    Loading2Dialog.dismissLoading();

                    onDeleteDevice(deleteMac);

                }, 400);
            } else if (type == EventType.TYPE_NETWORK_SHARE_SWITCH) {
                refreshNetworkShareState();
            }
        }
    };

    /**
     * Every state change re-renders. On connect, afterBind runs only for non-temporary devices,
     * the supported card list is saved for the mac, and the function zone is hidden for type 6.
     * Any other state cancels the pending openAliCode post.
     */
    private void handlerConnectStatus(int state) {
        refreshViewStatus();
        setDevice(DeviceDao.getDeviceList());
        if (state == DeviceState.STATE_CONNECTED) {
            DeviceModel model = DeviceDao.getCurrentDevice();
            if (model == null) {
                return;
            }
            if (!DeviceDao.getCurrentDevice().isTemp()) {
                afterBind();
            }
            HomeCardManager.getInstance().connectSave(model.getMac(), HomeCardManager.convertSupportList(model.getSupportList()));
            int type = DeviceLocalSupports.getType(DeviceDao.getLastDeviceMac());
            if (type == 6) {//戒指
                LogUtils.i(TAG, "rings");
                mBinding.deviceFunctionZone.setVisibility(View.GONE);
            } else {
                mBinding.deviceFunctionZone.setVisibility(View.VISIBLE);
            }
        } else {

            handler.removeCallbacksAndMessages(null);
        }
    }

    private final DeviceBindHelper.OnBindCallback mBindCallback = new DeviceBindHelper.OnBindCallback() {
        @Override
        public void onSuccess() {
            refreshViewStatus();
            setDevice(DeviceDao.getDeviceList());
            afterBind();

            BleDevice bleDevice = mService.getConnectedDevice();
            if (bleDevice == null) {
                return;
            }
            DeviceSettingModel model = DeviceSettingDao.getDeviceSettingModel(bleDevice.getMac());
            GetDeviceDataBiz.sleepSettings(model);//睡眠配置
            GetDeviceDataBiz.synchronizedMesNotification(model);//设置消息通知开关消息
        }

        @Override
        public void onFail(String msg) {
            // An empty failure message produces no toast.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(StringUtils.getString(R.string.license_is_not_msg, msg));
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the listener and bind registrations made in initData and onResume.
        mService.unregisterListener(mCallback);
        DeviceBindHelper.getInstance().stopBind(mBindCallback);
    }

    @Override
    public void addObserve() {
        // Handles the reply to the dial list request sent in afterBind. An empty list clears the
        // install state for the current mac, and otherwise only the download cache entries for the
        // returned dials are removed.
        EventMgr.getAddUserDialEvent().subscribe(this, dialList -> {//收到手表查询表盘列表
            LogUtils.i(TAG, "---> 收到手表表盘返回： " + dialList.size());

            if (CollectionUtils.isEmpty(dialList)) {
                startClearDialInstallState(ServiceManager.getDeviceService().getCurrentDeviceMac());
            } else {
                mViewModel.clearUserDialDownLoad(ServiceManager.getDeviceService().getCurrentDeviceMac(), dialList);//移除dialLoadDown缓存
            }
        });

        // A null update model hides the red dot. Otherwise the dot and the update dialog appear
        // only while a device with a local record is connected.
        mViewModel.getUpdateLiveData().observe(this, model -> {
            if (model == null) {
                mBinding.deviceUpdateRedDot.setVisibility(View.GONE);
                return;
            }
            DeviceModel currentDeviceModel = getDeviceModel();
            mBinding.deviceUpdateRedDot.setVisibility(currentDeviceModel != null ? View.VISIBLE : View.GONE);
            if (currentDeviceModel != null) {
                DeviceUpdateDialog dialog = new DeviceUpdateDialog(mContext, currentDeviceModel.getMac(), model);
                dialog.show();
            }

        });
    }

    private void refreshNetworkShareState() {
        // The switch state comes from the cache key "network_share_switch_" plus the current mac;
        // 1 means on and any other value shows off. Setting it here does not reach
        // openNetworkShare because the change is not pressed.
        BleDevice bleDevice = mService.getConnectedDevice();
        boolean isSupportNetShare = bleDevice != null && DeviceDao.isSupport(197);
        mBinding.networkShareLayout.setVisibility(isSupportNetShare ? View.VISIBLE : View.GONE);
        if (!isSupportNetShare) return;
        String mac = mService.getCurrentDeviceMac();
        int key = CacheManager.INSTANCE.getInt("network_share_switch_" + mac);
        mBinding.networkShareSwitch.setChecked(key == 1);
    }

    private void openNetworkShare() {
        // The checked state was already reverted by the listener, so "checked" here means the user
        // tried to turn sharing off. That sends the share-state order with 1 and shows off until
        // the next TYPE_NETWORK_SHARE_SWITCH refresh reads the cache.
        boolean isOpen = mBinding.networkShareSwitch.isChecked();
        if (isOpen) {
            mBinding.networkShareSwitch.setChecked(false);
            BleOrderModel orderModel = BleOrderManager.getWatchService().getNetworkShareState(1);
            ServiceManager.getDeviceService().sendData(orderModel);
        } else {
            H5Config config = new H5Config.Builder()
                    .setTitle(getString(R.string.string_network_share))
                    .setUrl(H5Host.getNetworkShareUrl())
                    .addApi(new NetworkShareApi())
                    .build();
            ServiceManager.getH5Service().open(mContext, config);
        }
    }

    private void handlerAudiPair() {
        // Uses the last device mac, not the connected one; no DeviceInfoModel means nothing
        // happens.
        DeviceInfoModel model = DeviceInfoDao.getDeviceInfoModel(DeviceDao.getLastDeviceMac());
        if (model == null) return;

        showBtDialog(model);//通知弹框

        //配对成功 关闭蓝牙开启弹框
        boolean isSupportAudi = CacheManager.INSTANCE.getBoolean("isSupportAudi");
        // The pairing dialog is closed only once audio is supported and the audio link is reported
        // connected.
        if (isSupportAudi && model.isAudioDeviceConnected) {
            if (audioDialog != null && audioDialog.isShowing()) {
                audioDialog.dismiss();
            }
        }
    }

    private String lastConnectMac;
    /**
     * While true, showBtDialog returns before showing the audio banner; it is reset to false when
     * unbinding starts or when the audio event comes from a different mac.
     */
    private boolean isNeglect = false;//蓝牙音频需要显示
    private CommonBottomTipDialog audioDialog;

    /**
     * Returns early when audio is unsupported or already connected, which also hides the banner.
     * It tracks lastConnectMac so a device change resets isNeglect before deciding.
     */
    private void showBtDialog(DeviceInfoModel model) {
        boolean isSupportAudi = CacheManager.INSTANCE.getBoolean("isSupportAudi");
        if (!isSupportAudi) {//a6是否展示通知栏
            LogUtils.i(TAG, "当前设备不支持A6弹框音频");
            return;
        }
        if (model.isAudioDeviceConnected) {//音频已连接
            mBinding.audioNotifyView.setVisibility(View.GONE);
            return;
        }
        String connectMac = model.getMac();
        if (!TextUtils.isEmpty(lastConnectMac) && !lastConnectMac.equals(connectMac)) {
            isNeglect = false;
        }
        lastConnectMac = connectMac;
        if (isNeglect) {
            LogUtils.i(TAG, "蓝牙音频蓝牙忽略");
            return;
        }
        checkAudioDialog();
    }

    private void checkAudioDialog() {
        // Shows the audio banner only while the notification banner is gone, keeping the two
        // banners exclusive.
        if (mBinding.notifyView.getVisibility() == View.GONE) {
            mBinding.audioNotifyView.setVisibility(View.VISIBLE);
            mBinding.audioNotifyView.setContentVisible(View.VISIBLE);
            mBinding.audioNotifyView.setContentHintSize();
        }
    }

    /**
     * A dialog already on screen is not stacked. Confirm sends the audio-on order and opens the
     * system Bluetooth settings, and with direction 1 then shows the keep-alive dialog. Cancel
     * dismisses it, and back-press cannot close it.
     */
    private void openAudioDialog(int driction) {//1:确定后再弹出保活提示
        if (audioDialog != null && audioDialog.isShowing()) {
            return;
        }
        //设置弹框的提示文本
        String title = getString(R.string.audio_phone_title);
        String content = getString(R.string.audio_phone_content);
        String tipContent = getString(R.string.audio_phone_tip);
        String[] string = new String[]{getString(R.string.dialog_quxiao)
                , getString(R.string.tip123)};
        audioDialog = new CommonBottomTipDialog(getContext(), title, content, string);
        audioDialog.setImageVisible(View.VISIBLE);
        audioDialog.setTvTipVisible(View.VISIBLE);
        audioDialog.setTvTip(tipContent);
        audioDialog.setCallBack(new CommonBottomTipDialog.OnCommonBottomTipDialogCallBack() {
            @Override
            public void onSuccess() {
                //发送开启指令
                ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendAudioBle(true));
                //跳转系统蓝牙设置页面
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
                if (driction == 1) {
                    showKeepAliveDialog();
                }
            }

            @Override
            public void onFail() {
                audioDialog.dismiss();
            }
        });
        audioDialog.setCancelable(false);
        audioDialog.show();
    }

    //手机搭载系统请求
    public void connectRequestType() {
        String model = DeviceUtils.getModel();
        BleOrderModel bleOrderModel = BleOrderManager.getWatchService().sendConnectRequestType(2, model);
        ServiceManager.getDeviceService().sendData(bleOrderModel);
    }

    /**
     * Runs once per bind or connect of a non-temporary device. It checks for updates, syncs device
     * info, enables message alerts, requests the dial list (answered through addObserve), then the
     * service switch, temperature unit and audio search switch. openAliCode follows 5000 ms later
     * unless a disconnect clears handler first.
     */
    private void afterBind() {
        //检测升级
        mViewModel.checkUpdate();

        DeviceModel currentDevice = DeviceDao.getCurrentDevice();
        if (currentDevice != null) {
            DeviceInfoModel deviceInfoModel = DeviceInfoDao.getDeviceInfoModel(currentDevice.getMac());
            if (deviceInfoModel != null) {
                GetDeviceDataBiz.deviceInfoBiz(deviceInfoModel);
            }
            GetDeviceDataBiz.openAllMessage(currentDevice);//开启消息来电提醒
            LogUtils.i(TAG, "开始发送表盘列表");
            DeviceManager.getInstance().sendData(BleOrderManager.getWatchService().getDialInstallList());//dial
        }

        DeviceBindHelper.sendServiceSwitch();

        //设置体温单位
        sendTemperatureUnit();

        //设置是否支持语音搜索开关
        sendAudioSearchSwitch();

        handler.postDelayed(this::openAliCode, 5000);
    }

    private void openAliCode() {
        // Runs 5 s after afterBind, so the connected device is looked up again and a disconnect in
        // between ends it.
        LogUtils.i(TAG, "start openAliCode");
        DeviceModel device = getDeviceModel();
        if (device == null) return;
        if (DeviceLocalSupports.isSupportNewAliCode(device.getMac())) {
            ServiceManager.getDeviceService().beginAliPayCode();
        } else {
            ServiceManager.getDeviceService().openFileTransNotify();
        }
    }

    private void sendTemperatureUnit() {
        // Skipped unless capability 155 is supported. The unit is cached per current mac under
        // "temperature_unit_key_" plus the mac, and defaults to 1 when nothing is stored.
        if (!DeviceDao.isSupport(155)) {
            return;
        }
        String key = "temperature_unit_key_" + DeviceDao.getCurrentDeviceMac();
        int unit = CacheManager.INSTANCE.getInt(key, 1);
        BleOrderModel model = BleOrderManager.getWatchService().sendTemperatureUnit(unit);
        ServiceManager.getDeviceService().sendData(model);
    }

    //设置是否支持语音匹配
    private void sendAudioSearchSwitch() {
        // Always sends the switch, carrying whether capability 171 is supported, so unsupported
        // devices receive an explicit off.
        boolean isSupport171 = DeviceDao.isSupport(171);
        BleOrderModel bleOrderModel = AiAudioOrder.sendAudioSearchSwitch(isSupport171);
        ServiceManager.getDeviceService().sendData(bleOrderModel);
    }

    /**
     * 检查设备名称中的" Call"字符串
     */
    private List<DeviceModel> checkBleName(List<DeviceModel> list) {
        // The models are modified in place and the same objects are returned. replace removes
        // every occurrence, so "Watch Call" becomes "Watch" before the list is saved to DeviceDao.
        List<DeviceModel> newList = list.stream().map(e -> {
            String bleName = e.getName();
            if (e.getName().contains(" Call")) {
                bleName = bleName.replace(" Call", "");
                e.setName(bleName);
            }
            return e;
        }).collect(Collectors.toList());
        return newList;
    }

}
