/*
 * Callback for the sport lifecycle events of SportService. In the service, onSportCreate and
 * onSportDataCreate surround the first save of a new record, and onUnreasonableData comes before
 * onFinishData when a finished record is flagged; the Stub uses the same local Binder lookup as
 * ISportInterface.
 */
package lenovo.thinkplus.module.step;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * 运动状态回调：创建、数据创建、数据不合理、结束、继续、暂停。
 */
public interface ISportStatusListener extends IInterface {

    void onSportCreate();

    void onSportDataCreate();

    void onUnreasonableData();

    void onFinishData();

    void onSportContinue();

    void onSportPause();

    abstract class Stub extends Binder implements ISportStatusListener {
        private static final String DESCRIPTOR = "lenovo.thinkplus.module.step.ISportStatusListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISportStatusListener asInterface(IBinder obj) {
            return obj == null ? null : (ISportStatusListener) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
