/*
 * Reports the outcome of binding a watch by listening to device-state events. One process-wide
 * instance registers its listener with the device service on the first startBind call and keeps
 * that registration. Each connected event becomes a success when the current MAC is found in local
 * storage, and otherwise a failure with an empty message. Only the callback from the most recent
 * startBind receives results, and stopBind clears it only while it is still that callback. A
 * static helper separately tells the watch whether the phone's notification-listener access is
 * enabled.
 */
package lenovo.thinkplus.watch.health.view.device;

import lenovo.thinkplus.common.base.BaseApplication;
import lenovo.thinkplus.common.storage.DeviceDao;
import lenovo.thinkplus.common.utils.NotificationsUtils;
import lenovo.thinkplus.commponent.ServiceManager;
import lenovo.thinkplus.commponent.module.device.DeviceState;
import lenovo.thinkplus.commponent.module.device.EventType;
import lenovo.thinkplus.commponent.module.device.OnEventListener;
import lenovo.thinkplus.module.device.work.DeviceOrder;

/**
 * 设备绑定完成的通知：绑定过（已保存）的手表连接上即绑定成功；连接的手表未保存时失败（无提示文字）。
 * 只保留最近一次 startBind 的回调。
 */
public class DeviceBindHelper {

    public interface OnBindCallback {
        void onSuccess();

        void onFail(String msg);
    }

    private static final DeviceBindHelper INSTANCE = new DeviceBindHelper();
    private OnBindCallback mCallback;
    /**
     * Stops the listener from being registered twice; nothing shown resets it, so the listener
     * stays registered after stopBind.
     */
    private boolean mRegistered;

    public static DeviceBindHelper getInstance() {
        return INSTANCE;
    }

    public void startBind(OnBindCallback callback) {
        mCallback = callback;
        if (!mRegistered) {
            mRegistered = true;
            ServiceManager.getDeviceService().registerListener(mListener, EventType.TYPE_DEVICE_STATE);
        }
    }

    private final OnEventListener mListener = (type, what, obj) -> {
        // Every state other than connected is ignored, and so are events that arrive when no
        // caller is waiting.
        if (what != DeviceState.STATE_CONNECTED || mCallback == null) {
            return;
        }
        if (DeviceDao.getDevice(ServiceManager.getDeviceService().getCurrentDeviceMac()) != null) {
            mCallback.onSuccess();
        } else {
            mCallback.onFail("");
        }
    };

    public void stopBind(OnBindCallback callback) {
        // The comparison is by identity, so an older screen that stops late cannot clear a newer
        // caller's callback.
        if (mCallback == callback) {
            mCallback = null;
        }
    }

    /**
     * 向手表下发服务开关：手机的通知转发服务（通知使用权）是否开启，1 开 0 关
     */
    public static void sendServiceSwitch() {
        boolean open = NotificationsUtils.INSTANCE.isNotificationListenersEnabled(BaseApplication.getContext());
        ServiceManager.getDeviceService().sendData(DeviceOrder.INSTANCE.model("服务开关", 0x0C, 0x01, (byte) (open ? 1 : 0)));
    }
}
