/*
 * Exposes firmware updating through three static managers, Nordic, SiChe and FOta, and routes each
 * start call to one of them. Each manager keeps its own installing flag. isInstalling reports true
 * if any one of them is busy, and setInstalling writes the same value to all three. init(Context)
 * does nothing.
 */
package lenovo.thinkplus.module.device;

import android.content.Context;

import lenovo.thinkplus.common.base.BaseCallback;
import lenovo.thinkplus.commponent.module.device.DeviceOtaService;
import lenovo.thinkplus.module.device.ota.FOtaMgr;
import lenovo.thinkplus.module.device.ota.NordicOtaMgr;
import lenovo.thinkplus.module.device.ota.SicheOtaMgr;

public class DeviceOtaServiceImpl implements DeviceOtaService {

    @Override
    public void init(Context context) {}

    @Override
    public boolean isInstalling() {
        return NordicOtaMgr.getInstalling() || SicheOtaMgr.getInstalling() || FOtaMgr.getInstalling();
    }

    @Override
    public void setInstalling(boolean installing) {
        NordicOtaMgr.setInstalling(installing);
        SicheOtaMgr.setInstalling(installing);
        FOtaMgr.setInstalling(installing);
    }

    @Override
    public void startNordic(String address, String name, String url, BaseCallback<Integer> callback) {
        NordicOtaMgr.start(address, name, url, callback);
    }

    @Override
    public void startSiChe(Context context, String address, String url, BaseCallback<Integer> callback) {
        SicheOtaMgr.startSiChe(context, address, url, callback);
    }

    @Override
    public void startFOta(String url, BaseCallback<Integer> callback) {
        FOtaMgr.start(url, callback);
    }

    @Override
    public void clearListener() {
        // Only the FOta listener and the SiChe broadcast are torn down here. The Nordic manager is
        // not touched.
        FOtaMgr.clearListener();
        SicheOtaMgr.unRegisterBroadCast();
    }

}
