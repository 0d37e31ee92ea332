package lenovo.thinkplus.common.storage

import lenovo.thinkplus.common.storage.model.DeviceInfoModel

/**
 * What each watch reported about itself when bound (DeviceInfoModel), by mac.
 */
object DeviceInfoDao {
    private const val KEY = "device_info_"

    /** null when the watch was never bound on this phone. */
    @JvmStatic
    fun getDeviceInfoModel(mac: String?): DeviceInfoModel? =
        if (mac.isNullOrEmpty()) null else CacheManager.getData(KEY + mac, DeviceInfoModel::class.java)

    @JvmStatic
    fun save(model: DeviceInfoModel) = CacheManager.saveData(KEY + model.mac, model)

    @JvmStatic
    fun remove(mac: String) = CacheManager.remove(KEY + mac)
}
