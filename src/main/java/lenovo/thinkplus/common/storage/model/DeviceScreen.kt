/*
 * Width, height and screen type values for a device screen.
 */
package lenovo.thinkplus.common.storage.model

data class DeviceScreen(
    val width: Int,
    val height: Int,
    val screenType: Int
)
