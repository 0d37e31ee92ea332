/*
 * Plain int constants, so states travel as the int code of OnEventListener.onEvent.
 */
package lenovo.thinkplus.commponent.module.device;

/**
 * 设备连接状态，TYPE_DEVICE_STATE 事件的 code 与 getDeviceState() 的取值
 */
public class DeviceState {
    public static final int STATE_NO_CONNECTION = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_CONNECT_FAIL = 3;
}
