package lenovo.thinkplus.common.network.entity.device

import java.io.Serializable

/**
 * 设备固件升级信息：新版本号、固件文件地址、升级说明
 */
class DeviceUpdateModel(val version: String?, val url: String?, val content: String?) : Serializable
