/*
 * Callback through which SportService pushes live sport data and each new GPS point to bound
 * clients. It follows the same local Binder pattern as ISportInterface: the Stub attaches itself
 * under its descriptor, and asInterface casts the local interface, giving null for a null binder.
 */
package lenovo.thinkplus.module.step;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import lenovo.thinkplus.commponent.module.sport.LocationEntity;
import lenovo.thinkplus.commponent.module.sport.SportCacheData;

/**
 * 运动数据回调：SportService 把运动中的数据和 GPS 点发给绑定方（同一进程内的 Binder）。
 */
public interface ISportListener extends IInterface {

    void onSportDataChange(SportCacheData sportCacheData);

    /** groupIndex: 轨迹段序号（暂停后另起一段），index: 段内点序号 */
    void onSportGps(LocationEntity entity, int groupIndex, int index);

    abstract class Stub extends Binder implements ISportListener {
        private static final String DESCRIPTOR = "lenovo.thinkplus.module.step.ISportListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISportListener asInterface(IBinder obj) {
            return obj == null ? null : (ISportListener) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
