/*
 * Declares the calls a bound client makes on SportService, as an IInterface whose Stub is the
 * service-side Binder. The Stub attaches itself under its descriptor, and asInterface only casts
 * the local interface found for that descriptor. A null binder therefore gives null, and so does a
 * binder from another process, because queryLocalInterface finds nothing for it.
 */
package lenovo.thinkplus.module.step;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import lenovo.thinkplus.commponent.module.sport.SportCacheData;

/**
 * SportService 的接口（原为 AIDL；服务与调用方在同一进程，Binder 直接转成接口）。
 */
public interface ISportInterface extends IInterface {

    /** 把服务切到前台，运动中不被系统回收 */
    void forceForeground();

    void registerSport(ISportListener listener);

    void registerSportStatus(ISportStatusListener listener);

    /** 是否有运动正在进行 */
    boolean isRunning();

    /** 正在进行的运动数据，没有运动时为 null */
    SportCacheData getSportCacheData();

    /**
     * 开始运动：timeStamp 为未完成运动的开始时间（秒）时继续那条记录，0 为新运动；
     * mac 为跟随其运动的手表（手机自己的运动为 ""）。已有运动进行时不做处理。
     */
    void startSport(int type, long timeStamp, String mac);

    void pauseSport();

    void continueSport();

    /** 结束运动，记录存为已完成 */
    void finishSport();

    abstract class Stub extends Binder implements ISportInterface {
        private static final String DESCRIPTOR = "lenovo.thinkplus.module.step.ISportInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISportInterface asInterface(IBinder obj) {
            return obj == null ? null : (ISportInterface) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
