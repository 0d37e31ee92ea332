package lenovo.thinkplus.common.storage

import lenovo.thinkplus.common.storage.model.DeviceLocal

/**
 * What each watch reported about itself (DeviceLocal), by mac.
 */
object DeviceLocalSupports {
    private const val KEY = "device_local_support_"

    @JvmStatic
    fun save(mac: String, local: DeviceLocal) = CacheManager.saveData(KEY + mac, local)

    @JvmStatic
    fun get(mac: String?): DeviceLocal? = mac?.let { CacheManager.getData(KEY + it, DeviceLocal::class.java) }

    /** The watch's device type (0 when unknown). */
    @JvmStatic
    fun getType(mac: String?): Int = get(mac)?.deviceType ?: 0

    @JvmStatic
    fun isSupportDouble(mac: String?): Boolean = get(mac)?.supportDouble() == true

    @JvmStatic
    fun isSupportNewAliCode(mac: String?): Boolean = get(mac)?.supportNewAliCode() == true
}
