/*
 * A started, sticky service whose binder turns device events into recording and log fetching.
 * DeviceBinder registers its two listeners with DeviceEventMgr once, when it is constructed:
 * stream events go to the open file and the RecordListener, and a state other than connected ends
 * the recording. File events drive the log progress. Each call sends its order through
 * DeviceManager, so a caller starts a recording before pausing, resetting or stopping it.
 */
package lenovo.thinkplus.module.device.work;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.FileOutputStream;
import java.io.IOException;

import lenovo.thinkplus.common.log.LogUtils;
import lenovo.thinkplus.commponent.module.device.EventType;
import lenovo.thinkplus.commponent.module.device.OnEventListener;
import lenovo.thinkplus.commponent.module.tts.record.RecordListener;

/**
 * 设备后台服务：保持设备连接所在的进程常驻，并经 DeviceBinder 提供设备录音与设备日志
 */
public class DeviceService extends Service {

    private static final String TAG = "DeviceService";

    private final DeviceBinder mBinder = new DeviceBinder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same binder, so its listeners and recording state are shared.
        return mBinder;
    }

    /**
     * 设备录音：设备把麦克风音频以流（0xA2/0xA4）传回，写入 path 并回调 RecordListener。
     * 设备日志：设备以文件推送（描述 "log"），进度以 TYPE_SICHE_LOG 上报。
     */
    public static class DeviceBinder extends Binder {

        /**
         * -1 means no recording; each recording method checks for a value of at least 0.
         */
        private int mRecordType = -1;
        private boolean mPause;
        private RecordListener mListener;
        private FileOutputStream mOut;
        private boolean mLogging;

        /**
         * Events are ignored while not recording; stream data is dropped, not written, while
         * paused.
         */
        private final OnEventListener mRecordEvent = (type, code, data) -> {
            if (mRecordType < 0) return;
            if (type == EventType.TYPE_RECEIVE_STREAM_START) {
                if (mListener != null) mListener.onRecordStart();
            } else if (type == EventType.TYPE_RECEIVE_STREAM && data instanceof byte[] && !mPause) {
                byte[] bytes = (byte[]) data;
                try {
                    if (mOut != null) mOut.write(bytes);
                } catch (IOException e) {
                    LogUtils.e(TAG, "record write " + e.getMessage());
                    if (mListener != null) mListener.onRecordSErr(e.getMessage());
                    finishRecord();
                    return;
                }
                // The listener gets the data only after it has been written to the file.
                if (mListener != null) mListener.onRecordData(bytes, bytes.length, volume(bytes));
            } else if (type == EventType.TYPE_DEVICE_STATE && code != lenovo.thinkplus.commponent.module.device.DeviceState.STATE_CONNECTED) {
                if (mListener != null) mListener.onRecordSErr("device disconnected");
                finishRecord();
            }
        };

        private final OnEventListener mLogEvent = (type, code, data) -> {
            if (!mLogging) return;
            // A file event with code 0 and a name not starting with "log_" ends tracking; code 1
            // forwards its Long as progress; code 2 reports 100 and passes the data on; code -1
            // reports failure.
            if (code == 0 && data instanceof String && !((String) data).startsWith("log_")) {
                mLogging = false;
            } else if (code == 1 && data instanceof Long) {
                DeviceEventMgr.send(EventType.TYPE_SICHE_LOG, 0, ((Long) data).intValue());
            } else if (code == 2) {
                mLogging = false;
                DeviceEventMgr.send(EventType.TYPE_SICHE_LOG, 0, 100);
                DeviceEventMgr.send(EventType.TYPE_RECEIVE_LOG, 2, data);
            } else if (code == -1) {
                mLogging = false;
                DeviceEventMgr.send(EventType.TYPE_SICHE_LOG, -1, null);
            }
        };

        DeviceBinder() {
            DeviceEventMgr.register(EventType.TYPE_RECEIVE_STREAM_START, mRecordEvent);
            DeviceEventMgr.register(EventType.TYPE_RECEIVE_STREAM, mRecordEvent);
            DeviceEventMgr.register(EventType.TYPE_DEVICE_STATE, mRecordEvent);
            DeviceEventMgr.register(EventType.TYPE_RECEIVE_FILE, mLogEvent);
        }

        public void getSicheLog() {
            if (!DeviceManager.getInstance().isConnected()) {
                DeviceEventMgr.send(EventType.TYPE_SICHE_LOG, -1, null);
                return;
            }
            mLogging = true;
            DeviceManager.getInstance().sendData(DeviceOrder.INSTANCE.getLog());
        }

        public void startRecord(int audioType, String path, RecordListener listener) {
            // Refuses a second recording or a disconnected watch, telling the listener why.
            if (mRecordType >= 0 || !DeviceManager.getInstance().isConnected()) {
                if (listener != null) listener.onRecordSErr(mRecordType >= 0 ? "recording" : "not connected");
                return;
            }
            try {
                java.io.File file = new java.io.File(path);
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                // Opened without append, so an existing file is emptied.
                mOut = new FileOutputStream(file, false);
            } catch (IOException e) {
                if (listener != null) listener.onRecordSErr(e.getMessage());
                return;
            }
            mRecordType = audioType;
            mPause = false;
            mListener = listener;
            // The file and fields are set before the order goes out, so the first stream data
            // finds them.
            DeviceManager.getInstance().sendData(DeviceOrder.INSTANCE.startRecord(audioType));
        }

        public void stopRecord() {
            if (mRecordType < 0) return;
            DeviceManager.getInstance().sendData(DeviceOrder.INSTANCE.stopRecord());
            // Kept because finishRecord clears mListener.
            RecordListener listener = mListener;
            finishRecord();
            if (listener != null) listener.onRecordSComplete();
        }

        private void finishRecord() {
            mRecordType = -1;
            mPause = false;
            mListener = null;
            try {
                if (mOut != null) mOut.close();
            } catch (IOException ignored) {
            }
            mOut = null;
        }

        public int getRecordType() {
            return mRecordType;
        }

        public boolean recordIsWorking() {
            return mRecordType >= 0;
        }

        public boolean recordIsPause() {
            return mPause;
        }

        public void setRecordPause(boolean pause) {
            if (mRecordType < 0) return;
            mPause = pause;
            DeviceManager.getInstance().sendData(DeviceOrder.INSTANCE.pauseRecord(pause));
        }

        public void resetRecord() {
            if (mRecordType < 0) return;
            DeviceManager.getInstance().sendData(DeviceOrder.INSTANCE.resetRecord());
            try {
                // Empties the file while keeping the stream open.
                if (mOut != null) mOut.getChannel().truncate(0);
            } catch (IOException e) {
                LogUtils.e(TAG, "record reset " + e.getMessage());
            }
        }

        /**
         * 16 位 PCM 的音量（分贝，0-100）
         */
        private static int volume(byte[] pcm) {
            if (pcm.length < 2) return 0;
            double sum = 0;
            for (int i = 0; i + 1 < pcm.length; i += 2) {
                int s = (short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8));
                sum += (double) s * s;
            }
            double mean = sum / (pcm.length / 2);
            return mean <= 1 ? 0 : (int) Math.min(100, 10 * Math.log10(mean));
        }
    }
}
