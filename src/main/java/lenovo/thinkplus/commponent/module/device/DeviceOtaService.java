/*
 * Firmware upgrade entry point with one start method per upgrade path: Nordic, SiChe and FOta.
 * Each takes the firmware url and reports through a BaseCallback<Integer>, while isInstalling and
 * setInstalling hold whether an upgrade is running.
 */
package lenovo.thinkplus.commponent.module.device;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import lenovo.thinkplus.common.base.BaseCallback;

/**
 * 设备固件升级服务（ARouter /device/ota/api）
 */
public interface DeviceOtaService extends IProvider {

    boolean isInstalling();

    void setInstalling(boolean installing);

    void startNordic(String address, String name, String url, BaseCallback<Integer> callback);

    void startSiChe(Context context, String address, String url, BaseCallback<Integer> callback);

    void startFOta(String url, BaseCallback<Integer> callback);

    void clearListener();
}
