/*
 * Stores the device list as one JSON array in CacheManager and the current device's mac as a
 * separate string. Each list change reads the whole list, edits it and writes it back inside a
 * synchronized method, so edits do not interleave. Macs are matched ignoring case. The current
 * device is found through the stored mac, so it is null when that mac is unset or missing from the
 * list.
 */
package lenovo.thinkplus.common.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import lenovo.thinkplus.common.storage.model.DeviceModel;

/**
 * The user's watches, kept in the cache, and the mac of the last one used (the current device).
 */
public final class DeviceDao {
    private static final String KEY_DEVICES = "device_list";
    private static final String KEY_LAST_MAC = "last_device_mac";

    private DeviceDao() {
    }

    public static synchronized List<DeviceModel> getDeviceList() {
        String json = CacheManager.INSTANCE.getString(KEY_DEVICES);
        if (TextUtils.isEmpty(json)) {
            // Returns a new mutable list, so addDevice can add to it.
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<DeviceModel>>() {
        }.getType());
    }

    /**
     * Not synchronized itself; it is only called from synchronized methods.
     */
    private static void saveDeviceList(List<DeviceModel> list) {
        CacheManager.INSTANCE.saveString(KEY_DEVICES, new Gson().toJson(list));
    }

    /** Adds the devices, replacing stored ones with the same mac. */
    public static synchronized void addDevice(List<DeviceModel> devices) {
        if (devices == null) {
            return;
        }
        // Removing by mac before each add makes the later entry win: adding A and then a' with A's
        // mac in other case leaves only a', at the end.
        List<DeviceModel> list = getDeviceList();
        for (DeviceModel device : devices) {
            removeByMac(list, device.getMac());
            list.add(device);
        }
        saveDeviceList(list);
    }

    public static synchronized void removeDevice(String mac) {
        List<DeviceModel> list = getDeviceList();
        removeByMac(list, mac);
        saveDeviceList(list);
    }

    private static void removeByMac(List<DeviceModel> list, String mac) {
        // Walks backwards so a removal does not shift unchecked elements; every match goes, not
        // only the first.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getMac().equalsIgnoreCase(mac)) {
                list.remove(i);
            }
        }
    }

    public static DeviceModel getDevice(String mac) {
        // A null or empty mac returns null without reading the list.
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        for (DeviceModel device : getDeviceList()) {
            if (device.getMac().equalsIgnoreCase(mac)) {
                return device;
            }
        }
        return null;
    }

    public static String getLastDeviceMac() {
        return CacheManager.INSTANCE.getString(KEY_LAST_MAC);
    }

    public static void saveLastDeviceMac(String mac) {
        CacheManager.INSTANCE.saveString(KEY_LAST_MAC, mac);
    }

    public static void clearLastMac() {
        // After removal getLastDeviceMac returns an empty string, so getLastDevice yields null.
        CacheManager.INSTANCE.remove(KEY_LAST_MAC);
    }

    public static DeviceModel getLastDevice() {
        return getDevice(getLastDeviceMac());
    }

    /** The current device is the last one used. */
    public static DeviceModel getCurrentDevice() {
        return getLastDevice();
    }

    public static String getCurrentDeviceMac() {
        return getLastDeviceMac();
    }

    /** Whether the current device supports the feature. */
    public static boolean isSupport(int feature) {
        return isSupport(getCurrentDevice(), feature);
    }

    public static boolean isSupport(DeviceModel device, int feature) {
        // A null device or a null support list both count as unsupported.
        return device != null && device.getSupportList() != null && device.getSupportList().contains(feature);
    }
}
