package lenovo.thinkplus.feature.device.bean

import java.io.Serializable
import lenovo.thinkplus.common.network.entity.mine.ApplicationModel

/**
 * The watch apps the server lists for a device, handed to the older app market page as the
 * "deviceApplicationModel" extra.
 */
class DeviceApplicationModel(val list: List<ApplicationModel>) : Serializable
