/*
 * Looks up each module's service through ARouter by its ServicePath and casts the result to the
 * interface that module exposes. No reference is cached, so every call goes back to ARouter.
 * ARouter hands back one provider per path and runs its init the first time it is requested. A
 * typical order is to call analyzerInit early, so those providers' init steps run before any
 * device data is parsed.
 */
package lenovo.thinkplus.commponent;

import com.alibaba.android.arouter.launcher.ARouter;

import lenovo.thinkplus.commponent.api.AiService;
import lenovo.thinkplus.commponent.api.AliIotService;
import lenovo.thinkplus.commponent.api.SoundService;
import lenovo.thinkplus.commponent.api.TtsService;
import lenovo.thinkplus.commponent.constant.ServicePathKt;
import lenovo.thinkplus.commponent.module.ap.ApService;
import lenovo.thinkplus.commponent.module.device.DeviceManagerService;
import lenovo.thinkplus.commponent.module.device.DeviceOtaService;
import lenovo.thinkplus.commponent.module.device.DeviceTransferService;
import lenovo.thinkplus.commponent.module.device.music.MusicLibraryModuleService;
import lenovo.thinkplus.commponent.module.h5.H5Service;
import lenovo.thinkplus.commponent.module.pay.PayService;

/**
 * 各模块服务的入口：返回 ARouter 按 ServicePath 注册的服务（首次取得时由 ARouter 调用其 init），
 * 未注册时为 null
 */
public class ServiceManager {

    /**
     * navigation() without a context returns the provider object registered at the path, or null
     * when no module registered one.
     */
    private static Object get(String path) {
        return ARouter.getInstance().build(path).navigation();
    }

    /**
     * 初始化注册了设备指令解析器的服务（其 init 中调用 addAnalyzer）
     */
    public static void analyzerInit() {
        // The returned services are thrown away. These calls matter only because the first lookup
        // makes ARouter run each provider's init. The health data service has no typed getter, so
        // it is fetched by path directly.
        getSoundService();
        getAliIotService();
        get(ServicePathKt.HEALTH_DATA_SERVICE);
    }

    /**
     * Casting null in Java yields null, so every getter returns null when the module is absent,
     * and callers must check before use.
     */
    public static DeviceManagerService getDeviceService() {
        return (DeviceManagerService) get(ServicePathKt.DEVICE_MANAGER_SERVICE);
    }

    public static DeviceOtaService getOtaService() {
        return (DeviceOtaService) get(ServicePathKt.DEVICE_OTA_SERVICE);
    }

    public static DeviceTransferService getTransferService() {
        return (DeviceTransferService) get(ServicePathKt.DEVICE_TRANSFER_SERVICE);
    }

    public static H5Service getH5Service() {
        return (H5Service) get(ServicePathKt.H5_SERVICE);
    }

    public static AiService getAiService() {
        return (AiService) get(ServicePathKt.AI_SERVICE);
    }

    public static TtsService getTtsService() {
        return (TtsService) get(ServicePathKt.TTS_SERVICE);
    }

    public static SoundService getSoundService() {
        return (SoundService) get(ServicePathKt.SOUND_SERVICE);
    }

    public static AliIotService getAliIotService() {
        return (AliIotService) get(ServicePathKt.ALIIOT_BUS_CODE_SERVICE);
    }

    public static MusicLibraryModuleService getMusicLibraryService() {
        return (MusicLibraryModuleService) get(ServicePathKt.MUSIC_LIBRARY_SERVICE);
    }

    public static PayService getPayService() {
        return (PayService) get(ServicePathKt.PAY_SERVICE);
    }

    public static ApService getApService() {
        return (ApService) get(ServicePathKt.AP_SERVICE);
    }
}
