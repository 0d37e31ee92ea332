/*
 * Registered per EventType via registerListener; code and data mean different things per type.
 */
package lenovo.thinkplus.commponent.module.device;

/**
 * 设备事件回调
 */
public interface OnEventListener {
    void onEvent(EventType type, int code, Object data);
}
