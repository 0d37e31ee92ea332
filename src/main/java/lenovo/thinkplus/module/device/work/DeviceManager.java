/*
 * Keeps one BLE link to a watch, with the work of every GATT callback re-posted to the main-looper
 * handler and dropped once its gatt is no longer mGatt. A scan either reports devices whose names
 * match or looks for one target MAC and connects to it. A new link then requests an MTU, discovers
 * the service, enables notifications and reaches onReady, which marks the link connected and
 * queues three queries. Outgoing orders are split by mWriteSize into a queue that is written one
 * packet at a time, each write completion releasing the next. Incoming notifications are
 * reassembled into length-prefixed frames for the analyzers, and failures or drops schedule a
 * delayed reconnect to mAutoMac.
 */
package lenovo.thinkplus.module.device.work;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import lenovo.thinkplus.common.log.LogUtils;
import lenovo.thinkplus.common.storage.DeviceDao;
import lenovo.thinkplus.common.storage.DeviceInfoDao;
import lenovo.thinkplus.commponent.ServiceManager;
import lenovo.thinkplus.commponent.module.ble.BleOrderModel;
import lenovo.thinkplus.commponent.module.device.BleDevice;
import lenovo.thinkplus.commponent.module.device.BleOrderAnalyzer;
import lenovo.thinkplus.commponent.module.device.DeviceState;
import lenovo.thinkplus.commponent.module.device.EventType;
import lenovo.thinkplus.commponent.module.device.OnEventListener;
import lenovo.thinkplus.commponent.module.device.ScanDevice;
import lenovo.thinkplus.module.device.work.fileTrans.FileTransferMgr;

/**
 * 设备连接管理：扫描、连接、断开、自动重连、指令发送队列、设备数据分发。
 * 手表提供一个串口式 GATT 服务：App 写 WRITE 特征值，手表经 NOTIFY 特征值通知回数据。
 */
@SuppressLint("MissingPermission")
public class DeviceManager {

    private static final String TAG = "DeviceManager";

    public static final UUID SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID WRITE_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID NOTIFY_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * Descriptor that onServicesDiscovered writes with ENABLE_NOTIFICATION_VALUE; if the notify
     * characteristic has none, onReady runs without that write.
     */
    public static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Requested once the link is up; on success the packet size becomes mtu - 3 (247 gives 244),
     * otherwise it is 20.
     */
    private static final int REQUEST_MTU = 247;
    /**
     * Both the plain scan and the scan-before-connect stop after this; the plain one then reports
     * code 1, the connect one fails and schedules a reconnect.
     */
    private static final long SCAN_TIMEOUT = 15 * 1000;
    /**
     * Wait between a failure or drop and the next mReconnect run.
     */
    private static final long RECONNECT_DELAY = 5 * 1000;

    private static volatile DeviceManager instance;

    /**
     * Double-checked lazy singleton; volatile makes the constructed instance visible to other
     * threads before they skip the lock.
     */
    public static DeviceManager getInstance() {
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null) instance = new DeviceManager();
            }
        }
        return instance;
    }

    /**
     * 设备服务绑定后的 Binder（录音、日志），未绑定时为 null
     */
    public DeviceService.DeviceBinder mBinder;

    /**
     * Runs the timeouts, the reconnects, the queued writes and the body of every GATT callback.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write so dispatch can iterate while addBleAnalyzer adds to the list.
     */
    private final List<BleOrderAnalyzer> mAnalyzers = new CopyOnWriteArrayList<>();
    /**
     * Every device any scan has seen, keyed by getAddress; no method here removes entries, so
     * connectDevice can skip scanning for them.
     */
    private final Map<String, BluetoothDevice> mScanned = new HashMap<>();
    /**
     * Each entry of mQueueNames matches the packet at the same position: an order's last packet
     * carries its name and its other packets carry empty names, so onWritten reports the order
     * once. Both deques are only touched while holding mQueue.
     */
    private final ArrayDeque<byte[]> mQueue = new ArrayDeque<>();
    private final ArrayDeque<String> mQueueNames = new ArrayDeque<>();

    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic mWrite;
    /**
     * Every change goes through setState so listeners hear it.
     */
    private int mState = DeviceState.STATE_NO_CONNECTION;
    /**
     * MAC of the latest connect attempt, also sent as the payload of each state event.
     */
    private String mConnectingMac = "";
    private String mCurrentMac = "";
    /**
     * Target of automatic reconnects; empty turns them off.
     */
    private String mAutoMac = "";
    private boolean mPauseAutoConnect;
    /**
     * True while the head packet is in flight; the packet stays at the head until onWritten
     * removes it.
     */
    private boolean mWriting;
    /**
     * Bytes per packet; 20 until the MTU step finishes.
     */
    private int mWriteSize = 20;
    /**
     * Bytes of an 0xEA frame that is not yet complete, carried across notifications and cleared in
     * onReady.
     */
    private byte[] mFrameBuffer = new byte[0];

    private ScanCallback mScanCallback;
    /**
     * Kept so that stopScanDevice can cancel the timeout of a connect scan.
     */
    private Runnable mConnectScanTimeout;
    /**
     * Set while a bind is outstanding and again after onServiceDisconnected, when the binding is
     * kept and the system reconnects it, so init does not bind twice.
     */
    private boolean mBindPending;
    /**
     * Code 1 here is the timeout end; devices arrive with code 0 and failures with -1.
     */
    private final Runnable mScanTimeout = () -> {
        stopScanDevice();
        DeviceEventMgr.send(EventType.TYPE_DEVICE_SCAN, 1, null);
    };
    /**
     * Conditions are checked again when it runs, since they may change during the delay.
     */
    private final Runnable mReconnect = () -> {
        if (!TextUtils.isEmpty(mAutoMac) && !mPauseAutoConnect && mState != DeviceState.STATE_CONNECTED) {
            scanAndConnectDevice(mAutoMac);
        }
    };

    private DeviceManager() {
        // Registered first, so it sees each frame before analyzers added later.
        addBleAnalyzer(new DeviceInfoAnalyzer());
    }

    /**
     * 启动并绑定设备服务，绑定后自动连接上次的设备
     */
    public void init() {
        // Repeated calls, such as the one from onReady, bind only once; a false from bindService
        // leaves mBindPending false so a later call retries.
        if (mBinder != null || mBindPending) return;
        Context context = Utils.getApp();
        Intent intent = new Intent(context, DeviceService.class);
        // Started as well as bound; onStartCommand returns START_STICKY.
        context.startService(intent);
        mBindPending = context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mBindPending = false;
                mBinder = (DeviceService.DeviceBinder) service;
                String mac = DeviceDao.getLastDeviceMac();
                // Reconnects to the last saved watch, with automatic reconnects on.
                if (!TextUtils.isEmpty(mac) && !isConnected()) autoConnect(mac, true);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mBinder = null;
                mBindPending = true;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    private BluetoothAdapter getAdapter() {
        BluetoothManager manager = (BluetoothManager) Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE);
        // Null when there is no BluetoothManager; callers treat that as Bluetooth being off.
        return manager == null ? null : manager.getAdapter();
    }

    /**
     * 扫描设备，名称以 names 中任一项开头的设备以 TYPE_DEVICE_SCAN code 0 上报；names 为空时不过滤
     */
    public void scanDevice(List<String> names) {
        startScan(names, null);
    }

    /**
     * With targetMac null it reports named matches; otherwise it connects to the first result
     * whose MAC equals targetMac, ignoring case.
     */
    private void startScan(List<String> names, String targetMac) {
        // Stops any earlier scan and its timeouts so only one callback is active.
        stopScanDevice();
        BluetoothAdapter adapter = getAdapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            LogUtils.w(TAG, "scan: bluetooth off");
            onScanFail(targetMac);
            return;
        }
        // Local to this scan, so every new scan reports each device again, once.
        List<String> seen = new ArrayList<>();
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                String mac = device.getAddress();
                // Stored even in connect mode and even without a name.
                mScanned.put(mac, device);
                if (targetMac != null) {
                    if (targetMac.equalsIgnoreCase(mac)) {
                        stopScanDevice();
                        connect(device);
                    }
                    return;
                }
                String name = device.getName();
                // Unnamed devices are never reported; with names ["W"], "Watch1" is reported once
                // per scan.
                if (name == null || seen.contains(mac) || !matchName(name, names)) return;
                seen.add(mac);
                DeviceEventMgr.send(EventType.TYPE_DEVICE_SCAN, 0, new ScanDevice(mac, name, result.getRssi()));
            }

            @Override
            public void onScanFailed(int errorCode) {
                LogUtils.w(TAG, "scan failed " + errorCode);
                // Cleared so that stopScanDevice does not call stopScan for a scan that failed to
                // start.
                mScanCallback = null;
                mHandler.removeCallbacks(mScanTimeout);
                onScanFail(targetMac);
            }
        };
        if (targetMac == null) {
            mHandler.postDelayed(mScanTimeout, SCAN_TIMEOUT);
        } else {
            // Only fails if the attempt is still connecting and no GATT was opened, meaning the
            // target was never seen.
            mConnectScanTimeout = () -> {
                if (mState == DeviceState.STATE_CONNECTING && mGatt == null) {
                    stopScanDevice();
                    onScanFail(targetMac);
                }
            };
            mHandler.postDelayed(mConnectScanTimeout, SCAN_TIMEOUT);
        }
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        try {
            // No filters: the callback does all of the filtering.
            scanner.startScan(null, settings, mScanCallback);
        } catch (SecurityException e) {
            LogUtils.w(TAG, "scan: " + e.getMessage());
            mScanCallback = null;
            stopScanDevice();
            onScanFail(targetMac);
        }
    }

    /**
     * A plain scan reports code -1; a connect scan becomes STATE_CONNECT_FAIL and schedules a
     * reconnect.
     */
    private void onScanFail(String targetMac) {
        if (targetMac == null) {
            DeviceEventMgr.send(EventType.TYPE_DEVICE_SCAN, -1, null);
        } else {
            setState(DeviceState.STATE_CONNECT_FAIL);
            scheduleReconnect();
        }
    }

    /**
     * A null or empty list accepts any name; otherwise the name must start with a listed prefix,
     * case-sensitively.
     */
    private static boolean matchName(String name, List<String> names) {
        if (names == null || names.isEmpty()) return true;
        for (String prefix : names) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    public void stopScanDevice() {
        mHandler.removeCallbacks(mScanTimeout);
        if (mConnectScanTimeout != null) mHandler.removeCallbacks(mConnectScanTimeout);
        // The timeouts are removed even when no scan is running.
        if (mScanCallback == null) return;
        BluetoothAdapter adapter = getAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        try {
            if (scanner != null) scanner.stopScan(mScanCallback);
        } catch (SecurityException | IllegalStateException e) {
            LogUtils.w(TAG, "stopScan: " + e.getMessage());
        }
        mScanCallback = null;
    }

    /**
     * 连接设备：扫描到过的设备直接连接，否则先扫描到它再连接
     */
    public void connectDevice(String mac) {
        // The lookup uses the exact string, so a MAC in other letter case falls back to scanning.
        BluetoothDevice device = mScanned.get(mac);
        if (device == null) {
            scanAndConnectDevice(mac);
        } else {
            connect(device);
        }
    }

    /**
     * Does nothing if already connected to mac; otherwise drops the current GATT and its queue
     * before scanning.
     */
    public void scanAndConnectDevice(String mac) {
        if (isConnected(mac)) return;
        closeGatt();
        mConnectingMac = mac;
        setState(DeviceState.STATE_CONNECTING);
        startScan(null, mac);
    }

    /**
     * Passing false only clears mAutoMac; it does not disconnect.
     */
    public void autoConnect(String mac, boolean autoConnect) {
        mAutoMac = autoConnect ? mac : "";
        if (autoConnect && !isConnected(mac)) connectDevice(mac);
    }

    private void connect(BluetoothDevice device) {
        if (isConnected(device.getAddress())) return;
        closeGatt();
        mConnectingMac = device.getAddress();
        setState(DeviceState.STATE_CONNECTING);
        // mGatt is assigned at once so the callbacks can tell this gatt from older ones.
        mGatt = device.connectGatt(Utils.getApp(), false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    private void scheduleReconnect() {
        // Removing first keeps at most one reconnect pending.
        mHandler.removeCallbacks(mReconnect);
        if (!TextUtils.isEmpty(mAutoMac) && !mPauseAutoConnect) {
            mHandler.postDelayed(mReconnect, RECONNECT_DELAY);
        }
    }

    public void disconnectDevice(String mac) {
        // Only acts on the current or connecting MAC, ignoring case.
        if (mac != null && (mac.equalsIgnoreCase(mCurrentMac) || mac.equalsIgnoreCase(mConnectingMac))) {
            disconnectDevice();
        }
    }

    /**
     * 主动断开，不再自动重连
     */
    public void disconnectDevice() {
        // closeGatt sets mGatt to null, so the later DISCONNECTED callback fails the gatt check
        // and cannot schedule a reconnect or change the state.
        mAutoMac = "";
        mHandler.removeCallbacks(mReconnect);
        stopScanDevice();
        closeGatt();
        mCurrentMac = "";
        setState(DeviceState.STATE_NO_CONNECTION);
    }

    public void cancelConnect() {
        if (mState == DeviceState.STATE_CONNECTING) disconnectDevice();
    }

    public void setPauseAutoConnect(boolean pauseAutoConnect) {
        mPauseAutoConnect = pauseAutoConnect;
        // Resuming waits RECONNECT_DELAY before trying, and only if mAutoMac is set.
        if (pauseAutoConnect) mHandler.removeCallbacks(mReconnect);
        else scheduleReconnect();
    }

    /**
     * 清除系统的 GATT 缓存（BluetoothGatt.refresh 为隐藏接口，经反射调用）
     */
    public void refreshBle(BluetoothDevice device) {
        // Acts only on the open gatt of the same device; a reflection failure is rethrown as
        // IllegalStateException.
        if (mGatt == null || !mGatt.getDevice().equals(device)) return;
        try {
            mGatt.getClass().getMethod("refresh").invoke(mGatt);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("gatt refresh failed", e);
        }
    }

    private void closeGatt() {
        // Packets of the old link must not be written on the next one, and resetting mWriting
        // keeps the next writeNext from being blocked.
        synchronized (mQueue) {
            mQueue.clear();
            mQueueNames.clear();
            mWriting = false;
        }
        if (mGatt != null) {
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
        }
        mWrite = null;
    }

    public BleDevice getConnectedDevice() {
        return isConnected() ? new BleDevice(mCurrentMac) : null;
    }

    public String getConnectingMac() {
        return mConnectingMac;
    }

    public String getCurrentDeviceMac() {
        return mCurrentMac;
    }

    public boolean isConnected(String mac) {
        return isConnected() && mCurrentMac.equalsIgnoreCase(mac);
    }

    public boolean isConnected() {
        return mState == DeviceState.STATE_CONNECTED;
    }

    public int getDeviceState() {
        return mState;
    }

    private void setState(int state) {
        // Repeated states are skipped, so listeners get one event per change.
        if (mState == state) return;
        mState = state;
        DeviceEventMgr.send(EventType.TYPE_DEVICE_STATE, state, mConnectingMac);
    }

    public void syncData() {
        sendData(DeviceOrder.INSTANCE.syncData());
    }

    public void sendData(BleOrderModel model) {
        sendData(model, false);
    }

    public void sendData(BleOrderModel... models) {
        for (BleOrderModel model : models) sendData(model, false);
    }

    /**
     * 指令入队，按当前 MTU 分包依次写入；first 为 true 时排到队首
     */
    public void sendData(BleOrderModel model, boolean first) {
        if (model == null) return;
        if (!isConnected()) {
            LogUtils.w(TAG, "sendData not connected: " + model.getName());
            return;
        }
        byte[] order = model.getOrder();
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < order.length; i += mWriteSize) {
            packets.add(Arrays.copyOfRange(order, i, Math.min(order.length, i + mWriteSize)));
        }
        synchronized (mQueue) {
            // A packet in flight is taken off and put back in front, so onWritten still removes
            // the packet being written and the new order follows it.
            if (first) {
                byte[] inFlight = mWriting ? mQueue.pollFirst() : null;
                String inFlightName = mWriting ? mQueueNames.pollFirst() : null;
                // Added in reverse so the packets end up in their original order.
                for (int i = packets.size() - 1; i >= 0; i--) {
                    mQueue.addFirst(packets.get(i));
                    mQueueNames.addFirst(i == packets.size() - 1 ? model.getName() : "");
                }
                if (inFlight != null) {
                    mQueue.addFirst(inFlight);
                    mQueueNames.addFirst(inFlightName);
                }
            } else {
                for (int i = 0; i < packets.size(); i++) {
                    mQueue.addLast(packets.get(i));
                    mQueueNames.addLast(i == packets.size() - 1 ? model.getName() : "");
                }
            }
        }
        // Posted so that the write starts on the handler thread.
        mHandler.post(this::writeNext);
    }

    private void writeNext() {
        byte[] packet;
        synchronized (mQueue) {
            // One write at a time; nothing is sent before service discovery sets mWrite.
            if (mWriting || mQueue.isEmpty() || mGatt == null || mWrite == null) return;
            packet = mQueue.peekFirst();
            mWriting = true;
        }
        // Written without response; the head is only peeked, so a failed write leaves the packet
        // to be sent again.
        int result = mGatt.writeCharacteristic(mWrite, packet, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        if (result != BluetoothGatt.GATT_SUCCESS) {
            // 写入忙，稍后重试同一包
            synchronized (mQueue) {
                mWriting = false;
            }
            // The same head packet is retried after 20 ms.
            mHandler.postDelayed(this::writeNext, 20);
        }
    }

    /**
     * Called from onCharacteristicWrite: drops the finished packet, reports the order once its
     * last packet is done, then starts the next.
     */
    private void onWritten() {
        String name;
        synchronized (mQueue) {
            mQueue.pollFirst();
            name = mQueueNames.pollFirst();
            mWriting = false;
        }
        if (!TextUtils.isEmpty(name)) DeviceEventMgr.send(EventType.TYPE_DEVICE_WRITE, 0, name);
        writeNext();
    }

    public void registerListener(EventType type, OnEventListener listener) {
        DeviceEventMgr.register(type, listener);
    }

    public void unregisterListener(OnEventListener listener) {
        DeviceEventMgr.unregister(listener);
    }

    public void addBleAnalyzer(BleOrderAnalyzer analyzer) {
        // Duplicates by equals are ignored.
        if (!mAnalyzers.contains(analyzer)) mAnalyzers.add(analyzer);
    }

    public void beginAliPayCode() {
        ServiceManager.getAliIotService().beginAliPayCode();
    }

    public void sendAliPayCodeData(byte[] data) {
        sendData(DeviceOrder.INSTANCE.aliPayData(data));
    }

    public void openFileTransNotify() {
        sendData(DeviceOrder.INSTANCE.openFileTransNotify());
    }

    /**
     * 设备通知的数据：0xEA 指令按长度拼包，文件/流帧（0xA0-0xB1）整包交给 FileTransferMgr，其余交给解析器
     */
    void onDeviceData(String mac, byte[] value) {
        if (value == null || value.length == 0) return;
        int head = value[0] & 0xFF;
        // A head other than 0xEA only bypasses the buffer when no partial frame is waiting;
        // otherwise the bytes are appended to it.
        if (head != 0xEA && mFrameBuffer.length == 0) {
            if (head >= 0xA0 && head <= 0xB1) {
                FileTransferMgr.INSTANCE.parseDeviceData(value);
            } else {
                dispatch(mac, value);
            }
            return;
        }
        byte[] buffer = Arrays.copyOf(mFrameBuffer, mFrameBuffer.length + value.length);
        System.arraycopy(value, 0, buffer, mFrameBuffer.length, value.length);
        // One notification may complete several frames; at least 3 bytes are needed to read a
        // length, and the rest is kept.
        while (buffer.length >= 3) {
            int frameLength = ((buffer[1] & 0xFF) << 8 | (buffer[2] & 0xFF)) + 3;
            if (buffer.length < frameLength) break;
            dispatch(mac, Arrays.copyOf(buffer, frameLength));
            buffer = Arrays.copyOfRange(buffer, frameLength, buffer.length);
        }
        mFrameBuffer = buffer;
    }

    private void dispatch(String mac, byte[] bytes) {
        // Each analyzer gets the raw bytes and the same bytes as unsigned ints.
        List<Integer> datas = new ArrayList<>(bytes.length);
        for (byte b : bytes) datas.add(b & 0xFF);
        for (BleOrderAnalyzer analyzer : mAnalyzers) {
            try {
                analyzer.analyzeOrder(mac, bytes, datas);
            } catch (RuntimeException e) {
                LogUtils.e(TAG, "analyzer " + analyzer.getClass().getSimpleName() + ": " + e);
            }
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mHandler.post(() -> {
                if (gatt != mGatt) return;
                // A successful connect continues in onMtuChanged.
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    gatt.requestMtu(REQUEST_MTU);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A drop before onReady is a failed connect, and a drop after it is a
                    // disconnect; both schedule a reconnect.
                    boolean wasConnected = mState == DeviceState.STATE_CONNECTED;
                    closeGatt();
                    setState(wasConnected ? DeviceState.STATE_NO_CONNECTION : DeviceState.STATE_CONNECT_FAIL);
                    scheduleReconnect();
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            mHandler.post(() -> {
                if (gatt != mGatt) return;
                // 247 granted gives 244 per packet; a failed request gives 20.
                mWriteSize = status == BluetoothGatt.GATT_SUCCESS ? mtu - 3 : 20;
                // 文件传输按 device_mtu 拼包，存单次可写入的字节数
                SPUtils.getInstance().put("device_mtu", mWriteSize);
                // Discovery waits for the MTU step, so mWriteSize is set before the first write.
                gatt.discoverServices();
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mHandler.post(() -> {
                if (gatt != mGatt) return;
                BluetoothGattService service = gatt.getService(SERVICE_UUID);
                BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
                mWrite = service == null ? null : service.getCharacteristic(WRITE_UUID);
                // Missing characteristics or a refused notification disconnect; the DISCONNECTED
                // callback then closes the gatt and reports the failure.
                if (mWrite == null || notify == null || !gatt.setCharacteristicNotification(notify, true)) {
                    LogUtils.w(TAG, "watch service not found");
                    gatt.disconnect();
                    return;
                }
                BluetoothGattDescriptor cccd = notify.getDescriptor(CCCD_UUID);
                if (cccd == null) {
                    onReady(gatt);
                } else {
                    gatt.writeDescriptor(cccd, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mHandler.post(() -> {
                // Runs whatever the write status is.
                if (gatt == mGatt) onReady(gatt);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mHandler.post(() -> {
                if (gatt == mGatt) onWritten();
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // The MAC is read on the callback thread; this path has no gatt check.
            String mac = gatt.getDevice().getAddress();
            mHandler.post(() -> onDeviceData(mac, value));
        }
    };

    private void onReady(BluetoothGatt gatt) {
        mFrameBuffer = new byte[0];
        mCurrentMac = gatt.getDevice().getAddress();
        // what adding a watch stores, however it was connected: its info, and a watch bound here
        // becomes the current one, reconnected automatically
        DeviceInfoDao.saveConnected(mCurrentMac);
        // Only watches stored in DeviceDao become the last device and the reconnect target.
        if (DeviceDao.getDevice(mCurrentMac) != null) {
            DeviceDao.saveLastDeviceMac(mCurrentMac);
            mAutoMac = mCurrentMac;
        }
        // the device service (recording, watch log) is bound for every connected watch, not only one stored at start
        if (mBinder == null) init();
        // The state must be connected before sendData, which drops orders otherwise.
        setState(DeviceState.STATE_CONNECTED);
        sendData(DeviceOrder.INSTANCE.getBattery());
        sendData(DeviceOrder.INSTANCE.getVersion());
        sendData(DeviceOrder.INSTANCE.getDeviceType());
    }
}
