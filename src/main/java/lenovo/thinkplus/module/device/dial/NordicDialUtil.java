/*
 * Installs dial packages on a device through the Nordic DFU library and reports each stage as a
 * DialEvent on the default EventBus. The codes are 0 on start, 1 with a percent during transfer, 2
 * on success, and -1 on abort or error. start launches NordicDfuService and sets the installing
 * flag, and the listener clears the flag on any terminal callback. A call to start made while the
 * flag is set is ignored.
 */
package lenovo.thinkplus.module.device.dial;

import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import java.io.File;

import lenovo.thinkplus.common.base.BaseApplication;
import lenovo.thinkplus.common.log.LogUtils;
import lenovo.thinkplus.common.temp.event.DialEvent;
import lenovo.thinkplus.module.device.ota.NordicDfuService;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import org.greenrobot.eventbus.EventBus;

public class NordicDialUtil {

    private static final String TAG = "NordicDialUtil";
    private static NordicDialUtil instance;
    /**
     * Set by start, and cleared by the completion, abort and error callbacks or by setInstalling.
     */
    private boolean installing;

    public static synchronized NordicDialUtil getInstance() {
        if (instance == null) {
            instance = new NordicDialUtil();
        }
        return instance;
    }


    public NordicDialUtil() {
        // Field initializers run before the constructor body, so dfuProgressListener is already
        // non-null here. It is registered without an address, so it receives events for every
        // device.
        DfuServiceListenerHelper.registerProgressListener(BaseApplication.getContext(), dfuProgressListener);
    }


    private final DfuProgressListener dfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
           LogUtils.i(TAG,"percent = " + percent);
            // Only percent is forwarded; address, speed and part counts are used just for logging
            // or not at all.
            EventBus.getDefault().post(new DialEvent(1, percent));
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            LogUtils.i(TAG,"安装成功    " + deviceAddress);
            EventBus.getDefault().post(new DialEvent(2));
            // Clearing the flag lets the next start call go ahead.
            installing = false;
            cancelNotification();
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            LogUtils.i(TAG,"安装中止    " + deviceAddress);
            EventBus.getDefault().post(new DialEvent(-1));
            installing = false;
            cancelNotification();
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            LogUtils.e(TAG,"安装失败    " + deviceAddress + "    error = " + error + "    errorType = " + errorType + "    message = " + message);
            EventBus.getDefault().post(new DialEvent(-1));
            installing = false;
            cancelNotification();
        }
    };

    /**
     * 通过Nordic DFU安装表盘包
     */
    public void start(String macAddress, String name, String filePath) {
        if (isInstalling()) {
            LogUtils.i(TAG,"正在OTA中请一个一个来");
            return;
        }
        // Keeps the bond, does not force DFU, requests a receipt notification every 12 packets,
        // waits 400 ms before preparing each data object, assumes an MTU of 512 and enables
        // buttonless secure DFU.
        DfuServiceInitiator starter = new DfuServiceInitiator(macAddress)
                .setDeviceName(name)
                .setKeepBond(true)
                .setForceDfu(false)
                .setPacketsReceiptNotificationsEnabled(true)
                .setPacketsReceiptNotificationsValue(12)
                .setPrepareDataObjectDelay(400)
                .setCurrentMtu(512)
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);

        // Android O and later need a notification channel for the DFU service notification, so the
        // channel is created before starting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(BaseApplication.getContext());
        }
        starter.setZip(Uri.fromFile(new File(filePath)), filePath);
        starter.start(BaseApplication.getContext(), NordicDfuService.class);
        installing = true;
        EventBus.getDefault().post(new DialEvent(0));
        LogUtils.i("开始OTA");
    }

    private void cancelNotification() {
        // After 200 ms, cancels notification 283. new Handler() binds to the calling thread's
        // Looper, so this must run on a thread that has one.
        new Handler().postDelayed(() -> {
            NotificationManager notificationManager = (NotificationManager) BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(283);
            LogUtils.e(TAG,"通知栏取消");
        },200);


    }

    public boolean isInstalling() {
        return installing;
    }

    /**
     * Writing false directly allows start to run again even if no DFU callback has arrived.
     */
    public void setInstalling(boolean installing) {
        this.installing = installing;
    }
}
