package lenovo.thinkplus.watch.health.service;

import android.service.notification.NotificationListenerService;

import lenovo.thinkplus.common.log.LogUtils;

/**
 * Notification listener of the app. While the system keeps it bound, isCreate is set, so
 * MainActivity does not toggle the component again.
 */
public class MyNotificationListenerService extends NotificationListenerService {

    private static final String TAG = "MyNotificationListenerService";

    public static boolean isCreate;

    @Override
    public void onCreate() {
        super.onCreate();
        isCreate = true;
        LogUtils.i(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        isCreate = false;
        LogUtils.i(TAG, "onDestroy");
        super.onDestroy();
    }
}
