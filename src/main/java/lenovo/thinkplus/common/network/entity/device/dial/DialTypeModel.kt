package lenovo.thinkplus.common.network.entity.device.dial

/**
 * 表盘分类；iconLocal 为本地图标资源
 */
class DialTypeModel(val icon: String?, val iconLocal: Int, val name: String?)
