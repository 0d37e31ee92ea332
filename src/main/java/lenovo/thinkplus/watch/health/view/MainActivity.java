/*
 * Runs the main screen on top of the tabbed layout inherited from MainUIActivity, and wires up
 * device events, daily server checks and startup tasks. initData calls initializationData, which
 * does four things: it starts the notification listener service, retrying every 30 seconds until
 * notification access is granted; it registers the connectivity receiver; it asks for notification
 * permission when a device is stored; and it looks for unfinished sport sessions. addObserve
 * registers the sport-start listener and the navigation manager, and onDestroy releases the
 * receiver, the listener and any pending retry. loadData runs a version check and a forced-logout
 * check, each at most once per day, gated by a day-start timestamp in the cache.
 */
package lenovo.thinkplus.watch.health.view;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import kotlin.Pair;

import lenovo.thinkplus.common.EventMgr;
import lenovo.thinkplus.common.base.BaseCallback;
import lenovo.thinkplus.common.event.NavigationEvent;
import lenovo.thinkplus.common.event.NavigationType;
import lenovo.thinkplus.common.log.LogUtils;
import lenovo.thinkplus.common.network.BaseObserver;
import lenovo.thinkplus.common.network.NetworkScheduler;
import lenovo.thinkplus.common.network.RetrofitManager;
import lenovo.thinkplus.common.network.entity.BasicResponse;
import lenovo.thinkplus.common.network.net.SysNet;
import lenovo.thinkplus.common.permissions.PermissionsManager;
import lenovo.thinkplus.common.storage.CacheManager;
import lenovo.thinkplus.common.storage.DeviceDao;
import lenovo.thinkplus.common.utils.DateUtil;
import lenovo.thinkplus.common.utils.NotificationsUtils;
import lenovo.thinkplus.commonui.dialog.CommonBottomTipDialog;
import lenovo.thinkplus.commponent.ServiceManager;
import lenovo.thinkplus.commponent.module.bi.NetWorkChangeBroadcast;
import lenovo.thinkplus.commponent.module.ble.BleOrderManager;
import lenovo.thinkplus.commponent.module.ble.DeviceSportStatus;
import lenovo.thinkplus.commponent.module.data.HiDataManager;
import lenovo.thinkplus.commponent.module.data.SportData;
import lenovo.thinkplus.commponent.module.device.EventType;
import lenovo.thinkplus.commponent.module.device.OnEventListener;
import lenovo.thinkplus.commponent.module.friends.FriendHomeManager;
import lenovo.thinkplus.commponent.module.temp.UserBiz;
import lenovo.thinkplus.feature.sport.activity.SportActivity;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.service.MyNotificationListenerService;
import lenovo.thinkplus.watch.health.view.dialog.AppUploadDialog;

public class MainActivity extends MainUIActivity {

    private static final String TAG = "MainActivity";
    /**
     * Registered with the rest of the observers in addObserve.
     */
    public MainNavigationManager mNavigationManager = new MainNavigationManager(this);

    /**
     * Kept so the device sport handler can tell whether the unfinished-sport prompt is on screen,
     * and refuse a watch-started sport while it is.
     */
    private CommonBottomTipDialog unCompletedSportDialog;
    private NetWorkChangeBroadcast mNetWorkChangeBroadcast;
    /**
     * Held in one field so that the instance posted for the 30-second retry is the same one
     * onDestroy removes; a new method reference each time would not match in removeCallbacks.
     */
    private final Runnable mListenerRetryRunnable = this::startNotificationListenerService;

    /**
     * Answers sport-start requests from the watch. Types 256 to 259 are accepted only when three
     * things hold: the sport screen is not on top, the unfinished-sport dialog is not showing, and
     * the app is in the foreground. In that case response 2 is sent and the sport is opened. Every
     * other path sends response 0.
     */
    private OnEventListener callback = new OnEventListener() {
        @Override
        public void onEvent(EventType type, int what, Object obj) {
            switch (type) {
                case TYPE_DEVICE_SPORT:
                    // For this event type the payload is taken to be a pair of status and sport
                    // type; any status other than START_SPORT is ignored without a reply.
                    Pair<Integer, Integer> p = (Pair<Integer, Integer>) obj;
                    if (p.getFirst() != DeviceSportStatus.START_SPORT.getStatus()) {
                        return;
                    }
                    int startSport = p.getSecond();
                    // The top activity is dereferenced directly, so an activity must be alive when
                    // the event arrives.
                    String topActivityClassName = ActivityUtils.getTopActivity().getLocalClassName();
                    LogUtils.i(TAG, "startSport = " + startSport + " ; " + "topActivityClassName = " + topActivityClassName);
                    if (startSport == 256 || startSport == 257 || startSport == 258 || startSport == 259) {
                        //运动没有开启
                        if (!SportActivity.class.getName().equals(topActivityClassName) && ((unCompletedSportDialog == null || !unCompletedSportDialog.isShowing()))) {
                            if (AppUtils.isAppForeground()) {
                                ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendSwitchResponse(2));
                                // If some other activity is on top, SportActivity is started with
                                // the type in its extras. If this activity is on top, a navigation
                                // event switches the current screen instead.
                                if (!MainActivity.class.getName().contains(topActivityClassName)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("type", startSport);
                                    bundle.putBoolean("param_1", false);
                                    bundle.putBoolean("param_2", true);
                                    startActivity(new Intent(context, SportActivity.class).putExtras(bundle));
                                } else {
                                    NavigationEvent event;
                                    // Mapping of sport types to navigation events: 257 indoor run,
                                    // 259 walking, 258 ride, and 256 falls through to outdoor run.
                                    if (startSport == 257) {
                                        event = NavigationEvent.createEvent(NavigationType.GO_INDOOR_RUN_FROM_DEVICE);
                                    } else if (startSport == 259) {
                                        event = NavigationEvent.createEvent(NavigationType.GO_WALKING_FROM_DEVICE);
                                    } else if (startSport == 258) {
                                        event = NavigationEvent.createEvent(NavigationType.GO_RIDE_FROM_DEVICE);
                                    } else {
                                        event = NavigationEvent.createEvent(NavigationType.GO_OUTDOOR_RUN_FROM_DEVICE);
                                    }
                                    EventMgr.getNavigationEvent().post(event);
                                }
                            } else {
                                //app退到后台
                                ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendSwitchResponse(0));
                            }
                        } else {
                            //运动已经开始
                            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendSwitchResponse(0));
                        }
                    } else {
                        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendSwitchResponse(0));
                    }
                    break;
            }

        }
    };

    private void requestPermissions() {
        // Users with no stored device are never asked, so the notification prompt only appears
        // once a device is bound.
        if (DeviceDao.getCurrentDevice() == null) {//非设备用户去掉获取权限
            return;
        }
        requestNotifyPermission();
    }


    /**
     * android 13 需要去动态请求通知权限
     */
    private void requestNotifyPermission() {
        // The POST_NOTIFICATIONS runtime request only exists from API 33 on; older versions return
        // without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return;
        PermissionsManager.queryPermission(new PermissionsManager.Callback() {
            @Override
            public void onGranted() {
                LogUtils.i(TAG, "android 13 通知权限请求成功");
            }

            @Override
            public void onDenied() {
                LogUtils.i(TAG, "android 13 通知权限请求失败");
            }
        }, Manifest.permission.POST_NOTIFICATIONS);
    }


    /**
     * Called last in initializationData: the unfinished-sport lookup is started first, then
     * location via the friend-home manager.
     */
    private void requestEnd() {
        requestUncompletedSport();
        FriendHomeManager.Companion.getInstance().startLocation();
    }

    /**
     * 请求未完成的运动信息
     */
    private void requestUncompletedSport() {
        // The upload of pending device sport data is started before the query. The query callback
        // alone decides whether a prompt appears.
        HiDataManager.INSTANCE.execUploadDeviceSportData();
        HiDataManager.INSTANCE.requestUncompletedData(new BaseCallback<List<SportData>>() {
            @Override
            public void callback(int requestCode, List<SportData> sportDataList) {
                // An empty list shows nothing. Otherwise the dialog is stored in the field used by
                // the sport-start handler. onSuccess reopens SportActivity for the first session
                // in the list, using its type and start time. onFail deletes every session in the
                // returned list.
                if (!sportDataList.isEmpty()) {
                    unCompletedSportDialog = new CommonBottomTipDialog(context, getString(R.string.tip144), getString(R.string.sport_uncomplete_tip), new String[]{getString(R.string.dialog_fangqi), getString(R.string.string_continue)});
                    unCompletedSportDialog.setCallBack(new CommonBottomTipDialog.OnCommonBottomTipDialogCallBack() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent(context, SportActivity.class);
                            intent.putExtra("type", sportDataList.get(0).getType());
                            intent.putExtra("timeStamp", sportDataList.get(0).getStartTime());
                            context.startActivity(intent);
                        }

                        @Override
                        public void onFail() {
                            HiDataManager.INSTANCE.deleteSportData(sportDataList);
                        }
                    });
                    unCompletedSportDialog.show();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // 检查APK升级信息
        checkApk();
        // 是否是被强制下线
        forceQuit();
    }

    private void forceQuit() {
        // Once-per-day gate. The cache holds the day start of the last run, and the check is
        // skipped unless today's day start is later. For example, a second launch on the same day
        // reads equal values and returns. The new value is saved before the request, so a failed
        // request is not repeated that day.
        long oldTime = CacheManager.INSTANCE.getLong("force_quit_key");
        long newTime = DateUtil.getDayStartTime();
        if (newTime <= oldTime) return;
        CacheManager.INSTANCE.saveLong("force_quit_key", newTime);
        SysNet.forceUserLogout(new BaseObserver<String>() {
            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // Only a 401 failure logs the user out and relaunches the app; other failures and
                // success do nothing beyond the base observer.
                if(code == 401) {
                    UserBiz.logout(true);
                    AppUtils.relaunchApp(true);
                }
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
            }
        });
    }

    private void checkApk() {
        // Same daily gate as forceQuit, under its own cache key, so the two checks run
        // independently.
        long oldTime = CacheManager.INSTANCE.getLong("check_app_version_key");
        long newTime = DateUtil.getDayStartTime();
        if (newTime <= oldTime) return;
        CacheManager.INSTANCE.saveLong("check_app_version_key", newTime);
        // 检查版本信息
        int type;
        // Each ROM check picks a type code: 2, 1, 4 or 3, or 5 when none matches. The code is sent
        // with the app version code and the fixed value 4.
        if (RomUtils.isHuawei()) {
            type = 2;
        } else if (RomUtils.isXiaomi()) {
            type = 1;
        } else if (RomUtils.isVivo()) {
            type = 4;
        } else if (RomUtils.isOppo()) {
            type = 3;
        } else {
            type = 5;
        }
        RetrofitManager.getInstance().getApiSystem().checkApk(AppUtils.getAppVersionCode(), type, 4).compose(NetworkScheduler.INSTANCE.compose()).subscribe(new BaseObserver<BasicResponse.UpAppModel>() {
            @Override
            public void onSuccess(BasicResponse.UpAppModel upAppModel) {
                // Any successful response opens the update dialog; it is marked forced only when
                // the server flag equals 1.
                new AppUploadDialog(MainActivity.this, upAppModel.getForced() == 1, upAppModel.getApkVersionName(), upAppModel.getUpdateMessage()).show();
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        obtainShareHtmlUserData(intent);
        // Only indexes 1 to 5 reach selectPage; a missing extra (-1) or any other value is
        // ignored.
        int index = intent.getIntExtra("index", -1);
        if(index >= 1 && index <= 5) selectPage(index);
    }

    @Override
    public void initData() {
        super.initData();
        initializationData();
    }

    @Override
    public void addObserve() {
        super.addObserve();
        // Paired with unregisterListener in onDestroy, so events stop once the activity is gone.
        ServiceManager.getDeviceService().registerListener(callback, EventType.TYPE_DEVICE_SPORT);
        mNavigationManager.register();
    }

    private void initializationData() {
        startNotificationListenerService();
        registerBroadcast();
        requestPermissions();
        requestEnd();
    }

    /**
     * 未开启通知监听权限时，30秒后再次尝试
     */
    private void startNotificationListenerService() {
        // isCreate is a static flag on the service; once it is set, neither the toggle nor a retry
        // happens.
        if (MyNotificationListenerService.isCreate) {
            LogUtils.w(TAG, "已经唤醒成功，不用重新唤醒");
            return;
        }
        // Without notification access the method reposts itself every 30 seconds. This continues
        // until access is granted, the service reports itself created, or onDestroy removes the
        // callback.
        if (!NotificationsUtils.isNotificationListenersEnabled(context)) {
            ThreadUtils.getMainHandler().postDelayed(mListenerRetryRunnable, 30 * 1000);
            return;
        }

        LogUtils.i(TAG, "开启消息监听服务");
        PackageManager pm = context.getPackageManager();
        // The service component is switched off and then back on. DONT_KILL_APP keeps the app
        // process running across both changes.
        pm.setComponentEnabledSetting(
                new ComponentName(context, MyNotificationListenerService.class),

                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(
                new ComponentName(context, MyNotificationListenerService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

    }

    private String obtainShareHtmlUserData(Intent intent) {
        // Returns the userId extra, or null when the intent carries no extras at all.
        Bundle data = intent.getExtras();
        if (data == null) {
            return null;
        }
        return data.getString("userId");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBroadcast();
        ServiceManager.getDeviceService().unregisterListener(callback);
        // Stops the 30-second retry loop from running against a destroyed activity.
        ThreadUtils.getMainHandler().removeCallbacks(mListenerRetryRunnable);
    }

    /**
     * 外部点击跳转，下标 移除 了发现页
     */
    public void selectPage(int position) {
        // Callers count a discover page at index 2. When hasDiscover is false, position 2 is
        // dropped and higher positions shift down by one; for example, 4 selects tab 3. A position
        // with no matching tab is ignored by the null check.
        boolean hasDiscover = hasDiscover();
        // 如果没有发现页，跳过下标2，之后的下标减1
        if (!hasDiscover) {
            if (position == 2) return;
            if (position > 2) position--;
        }
        TabLayout.Tab tabAt = mBinding.tabLayout.getTabAt(position);
        if (tabAt != null) {
            tabAt.select();
        }
    }

    /**
     * 注册网络状态变化
     */
    private void registerBroadcast() {
        // The receiver is created once and reused, so unregisterBroadcast releases the same
        // instance that was registered.
        if (mNetWorkChangeBroadcast == null) {
            mNetWorkChangeBroadcast = new NetWorkChangeBroadcast();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetWorkChangeBroadcast, intentFilter);
    }

    private void unregisterBroadcast() {
        if (mNetWorkChangeBroadcast != null) {
            unregisterReceiver(mNetWorkChangeBroadcast);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.i(TAG, "newConfig 触发属性" + newConfig);
    }
}
