/*
 * Holds a device's raw capability bytes and exposes them as named values and feature flags.
 */
package lenovo.thinkplus.common.storage.model

class DeviceLocal {
    var byte8 = 0
    var byte9 = 0
    var byte10 = 0
    var byte6 = 0
    var byte7 = 0
    var deviceScreen: DeviceScreen? = null
    val platform: Int
        get() = byte6

    /**
     * Each support check tests one bit of byte8; for example, byte8 = 0x21 reports double and file
     * transfer support and none of the others.
     */
    fun supportDouble(): Boolean {
        return byte8 and 0x01 != 0
    }

    fun supportNewAliCode(): Boolean {
        return byte8 and 0x04 != 0
    }

    fun supportPressure(): Boolean {
        return byte8 and 0x10 != 0
    }

    fun supportFileTrans(): Boolean {
        return byte8 and 0x20 != 0
    }

    fun supportSwitchReceive(): Boolean {
        return byte8 and 0x80 != 0
    }

    val deviceType: Int
        get() = byte9
    val otaType: Int
        get() = byte10
}
