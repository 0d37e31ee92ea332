package lenovo.thinkplus.feature.device.dial.bean

/**
 * 我的表盘分类标签
 */
class MyThemeTypeBean(val name: String, var isSelect: Boolean = false)
