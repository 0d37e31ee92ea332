/*
 * Declares the one entry point other modules use to reach the watch: scan and connect by MAC, send
 * BleOrderModel orders, subscribe listeners per EventType, register order analyzers, and drive
 * voice recording. Connection questions such as isConnected, getConnectedDevice and getDeviceState
 * are answered by this service, with DeviceState constants as the state values.
 */
package lenovo.thinkplus.commponent.module.device;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

import lenovo.thinkplus.commponent.module.ble.BleOrderModel;
import lenovo.thinkplus.commponent.module.tts.record.RecordListener;

/**
 * 设备管理服务（ARouter /device/manager/api）：扫描、连接、发送指令、事件监听、录音
 */
public interface DeviceManagerService extends IProvider {

    void init();

    void scanDevice(List<String> list);

    void stopScanDevice();

    void connectDevice(String mac);

    void scanAndConnectDevice(String mac);

    /**
     * Turns automatic reconnection to the given MAC on or off; setPauseAutoConnect is a separate
     * switch.
     */
    void autoConnect(String mac, boolean autoConnect);

    void disconnectDevice(String mac);

    void disconnectDevice();

    /**
     * 当前已连接设备，未连接为 null
     */
    BleDevice getConnectedDevice();

    String getConnectingMac();

    String getCurrentDeviceMac();

    boolean isConnected(String mac);

    boolean isConnected();

    /**
     * 连接状态，见 {@link DeviceState}
     */
    int getDeviceState();

    void syncData();

    void sendData(BleOrderModel model);

    /**
     * Varargs form for handing several orders over in one call.
     */
    void sendData(BleOrderModel... models);

    void sendData(BleOrderModel model, boolean flag);

    void refreshBle(BluetoothDevice device);

    void setPauseAutoConnect(boolean pauseAutoConnect);

    void cancelConnect();

    void startSendNucleicAcidCode(Bitmap bitmap);

    void getSicheLog();

    /**
     * 按事件类型注册监听，每个类型注册一次
     */
    void registerListener(OnEventListener listener, EventType... eventType);

    /**
     * Counterpart to registerListener, taking the same listener object that was registered.
     */
    void unregisterListener(OnEventListener listener);

    /**
     * 添加设备指令解析器
     */
    void addAnalyzer(BleOrderAnalyzer analyzer);

    void sendWeather(boolean location);

    void beginAliPayCode();

    void sendAliPayCodeData(byte[] data);

    void openFileTransNotify();

    /**
     * audioType is the kind of recording to start into path; getRecordType reports the current
     * kind and -1 when idle.
     */
    void startRecord(int audioType, String path, RecordListener listener);

    void stopRecord();

    /**
     * 当前录音类型，-1 为空闲
     */
    int getRecordType();

    boolean recordIsWorking();

    boolean recordIsPause();

    void setRecordPause(boolean pause);

    void resetRecord();
}
