package lenovo.thinkplus.common.storage

import lenovo.thinkplus.common.storage.model.DeviceSettingModel

/**
 * The settings kept for each watch (DeviceSettingModel), by mac.
 */
object DeviceSettingDao {
    private const val KEY = "device_setting_"

    /** A watch with nothing saved yet has default settings; null only without a mac. */
    @JvmStatic
    fun getDeviceSettingModel(mac: String?): DeviceSettingModel? =
        if (mac.isNullOrEmpty()) null else CacheManager.getData(KEY + mac, DeviceSettingModel::class.java) ?: DeviceSettingModel(mac)

    @JvmStatic
    fun save(model: DeviceSettingModel?) {
        if (model == null || model.mac.isEmpty()) return
        CacheManager.saveData(KEY + model.mac, model)
    }
}
