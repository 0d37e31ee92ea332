package lenovo.thinkplus.common.network.entity.device

import java.io.Serializable

/**
 * 手表应用市场中的应用；install 为安装状态
 */
class AppMarketEntity(
    val id: Long,
    val icon: String?,
    val name: String?,
    val type: String?,
    val summary: String?,
    val packageName: String?,
    val version: String?
) : Serializable {
    var install: Int = 0

    // Callers use both names for the one install state.
    @get:JvmName("getIsInstall")
    @set:JvmName("setIsInstall")
    var isInstall: Int
        get() = install
        set(value) {
            install = value
        }
}
