/*
 * Looks up the watch command builder that ARouter registers at the BLE watch path.
 */
package lenovo.thinkplus.commponent.module.ble;

import com.alibaba.android.arouter.launcher.ARouter;

import lenovo.thinkplus.commponent.constant.ServicePathKt;

/**
 * 手表指令入口
 */
public class BleOrderManager {

    /**
     * ARouter 在 /ble/watch/api 注册的指令服务
     */
    public static BleWatchService getWatchService() {
        // Returns null when no module registers that path; each call looks it up afresh.
        return (BleWatchService) ARouter.getInstance().build(ServicePathKt.BLE_WATCH_SERVICE).navigation();
    }
}
