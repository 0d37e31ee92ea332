/*
 * Implements the device service by forwarding almost every call to the DeviceManager singleton,
 * covering scanning, connecting, data sending, listeners and payment code transfer. Recording
 * calls and the SiChe log call go through mManager.mBinder. When that binder is null they are
 * skipped, and queries return -1 or false. Nucleic acid code images go to their own handler
 * singleton, and weather goes to the static WeatherManager. The init(Context) overload does
 * nothing; only init() initializes the manager.
 */
package lenovo.thinkplus.module.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

import lenovo.thinkplus.commponent.module.ble.BleOrderModel;
import lenovo.thinkplus.commponent.module.device.BleDevice;
import lenovo.thinkplus.commponent.module.device.BleOrderAnalyzer;
import lenovo.thinkplus.commponent.module.device.DeviceManagerService;
import lenovo.thinkplus.commponent.module.device.EventType;
import lenovo.thinkplus.commponent.module.device.OnEventListener;
import lenovo.thinkplus.commponent.module.tts.record.RecordListener;
import lenovo.thinkplus.module.device.features.NucleicAcidHandler;
import lenovo.thinkplus.module.device.features.WeatherManager;
import lenovo.thinkplus.module.device.work.DeviceManager;

/**
 * @Describe 设备相关逻辑都在这里，外部如没有方法或则接口请在这里先声明，再去实现
 */

public class DeviceServiceImpl implements DeviceManagerService {

    /**
     * Connection and device state live in this manager; this class holds no other state.
     */
    private final DeviceManager mManager = DeviceManager.getInstance();

    @Override
    public void init(Context context) { }

    @Override
    public void init() {
        mManager.init();
    }

    @Override
    public void scanDevice(List<String> list) {
        mManager.scanDevice(list);
    }

    @Override
    public void stopScanDevice() {
        mManager.stopScanDevice();
    }

    @Override
    public void connectDevice(String mac) {
        mManager.connectDevice(mac);
    }

    @Override
    public void scanAndConnectDevice(String mac) {
        mManager.scanAndConnectDevice(mac);
    }

    @Override
    public void autoConnect(String mac, boolean autoConnect) {
        mManager.autoConnect(mac, autoConnect);
    }

    @Override
    public void disconnectDevice(String mac) {
        mManager.disconnectDevice(mac);
    }

    @Override
    public void disconnectDevice() {
        mManager.disconnectDevice();
    }

    @Override
    public BleDevice getConnectedDevice() {
        return mManager.getConnectedDevice();
    }

    @Override
    public String getConnectingMac() {
        return mManager.getConnectingMac();
    }

    @Override
    public String getCurrentDeviceMac() {
        return mManager.getCurrentDeviceMac();
    }

    @Override
    public boolean isConnected(String mac) {
        return mManager.isConnected(mac);
    }

    @Override
    public boolean isConnected() {
        return mManager.isConnected();
    }

    @Override
    public int getDeviceState() {
        return mManager.getDeviceState();
    }

    @Override
    public void syncData() {
        mManager.syncData();
    }

    @Override
    public void sendData(BleOrderModel model) {
        mManager.sendData(model);
    }

    /**
     * The varargs overload hands the whole array over in one call rather than looping over the
     * models here.
     */
    @Override
    public void sendData(BleOrderModel... models) {
        mManager.sendData(models);
    }

    @Override
    public void sendData(BleOrderModel model, boolean flag) {
        mManager.sendData(model, flag);
    }

    @Override
    public void refreshBle(BluetoothDevice device) {
        mManager.refreshBle(device);
    }

    @Override
    public void setPauseAutoConnect(boolean pauseAutoConnect) {
        mManager.setPauseAutoConnect(pauseAutoConnect);
    }

    @Override
    public void cancelConnect() {
        mManager.cancelConnect();
    }

    @Override
    public void startSendNucleicAcidCode(Bitmap bitmap) {
        // The bitmap goes straight to the nucleic acid handler, starting with the code head;
        // DeviceManager is not involved.
        NucleicAcidHandler.Companion.getInstance().sendNucleicAcidCodeHead(bitmap);
    }

    @Override
    public void getSicheLog() {
        // The binder may not be attached yet, and when it is null the request is dropped without
        // notice.
        if (mManager.mBinder != null)
            mManager.mBinder.getSicheLog();
    }

    @Override
    public void registerListener(OnEventListener listener, EventType... eventType) {
        // The same listener is registered once for each event type given, so passing no types
        // registers nothing. Unregistering takes only the listener, without event types.
        for (EventType event : eventType)
            mManager.registerListener(event, listener);
    }

    @Override
    public void unregisterListener(OnEventListener listener) {
        mManager.unregisterListener(listener);
    }

    @Override
    public void addAnalyzer(BleOrderAnalyzer analyzer) {
        mManager.addBleAnalyzer(analyzer);
    }

    @Override
    public void sendWeather(boolean location) {
        WeatherManager.startSend(location);
    }

    @Override
    public void beginAliPayCode() {
        mManager.beginAliPayCode();
    }

    @Override
    public void sendAliPayCodeData(byte[] data) {
        mManager.sendAliPayCodeData(data);
    }

    @Override
    public void openFileTransNotify() {
        mManager.openFileTransNotify();
    }

    @Override
    public void startRecord(int audioType, String path, RecordListener listener) {
        // Without a binder the recording request is ignored, and the listener is never called from
        // here.
        if (mManager.mBinder != null)
            mManager.mBinder.startRecord(audioType, path, listener);
    }

    @Override
    public void stopRecord() {
        if (mManager.mBinder != null)
            mManager.mBinder.stopRecord();
    }

    @Override
    public int getRecordType() {
        if (mManager.mBinder != null)
            return mManager.mBinder.getRecordType();
        // -1 is the fallback when no binder is attached.
        return -1;
    }

    @Override
    public boolean recordIsWorking() {
        if (mManager.mBinder != null)
            return mManager.mBinder.recordIsWorking();
        // With no binder, recording is reported as not working.
        return false;
    }

    @Override
    public boolean recordIsPause() {
        if (mManager.mBinder != null)
            return mManager.mBinder.recordIsPause();
        // Likewise, recording is reported as not paused when there is no binder.
        return false;
    }

    @Override
    public void setRecordPause(boolean pause) {
        // A pause change is dropped when there is no binder.
        if (mManager.mBinder != null)
            mManager.mBinder.setRecordPause(pause);
    }

    @Override
    public void resetRecord() {
        // Reset does nothing without a binder.
        if (mManager.mBinder != null)
            mManager.mBinder.resetRecord();
    }

}
