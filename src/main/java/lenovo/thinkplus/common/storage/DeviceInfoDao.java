package lenovo.thinkplus.common.storage;

import android.text.TextUtils;

import lenovo.thinkplus.common.storage.model.DeviceInfoModel;
import lenovo.thinkplus.common.storage.model.DeviceLocal;

/**
 * What each watch reported about itself when bound (DeviceInfoModel), by mac. Java, so callers get
 * the model as a platform type (AiGcAlbumViewModel reads it unchecked).
 */
public final class DeviceInfoDao {
    private static final String KEY = "device_info_";

    private DeviceInfoDao() {
    }

    /** null when the watch was never bound on this phone. */
    public static DeviceInfoModel getDeviceInfoModel(String mac) {
        return TextUtils.isEmpty(mac) ? null : CacheManager.INSTANCE.getData(KEY + mac, DeviceInfoModel.class);
    }

    public static void save(DeviceInfoModel model) {
        CacheManager.INSTANCE.saveData(KEY + model.getMac(), model);
    }

    public static void remove(String mac) {
        CacheManager.INSTANCE.remove(KEY + mac);
    }

    /**
     * After a connect, however it was made (added by scan, reconnected from the list, reconnected
     * automatically): a watch without info gets it, with the screen it reported (DeviceLocalSupports).
     */
    public static void saveConnected(String mac) {
        if (TextUtils.isEmpty(mac) || getDeviceInfoModel(mac) != null) {
            return;
        }
        DeviceInfoModel info = new DeviceInfoModel();
        info.setMac(mac);
        DeviceLocal local = DeviceLocalSupports.get(mac);
        if (local != null && local.getDeviceScreen() != null) {
            info.setResolution(new int[]{local.getDeviceScreen().getWidth(), local.getDeviceScreen().getHeight()});
            info.setScreenType(local.getDeviceScreen().getScreenType());
        }
        save(info);
    }
}
