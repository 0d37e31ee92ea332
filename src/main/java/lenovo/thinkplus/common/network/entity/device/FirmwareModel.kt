package lenovo.thinkplus.common.network.entity.device

/**
 * 手表固件：版本、升级包地址、更新说明
 */
class FirmwareModel(val version: String?, val url: String?, val desc: String?)
