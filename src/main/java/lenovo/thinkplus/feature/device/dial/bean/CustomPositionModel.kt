package lenovo.thinkplus.feature.device.dial.bean

/**
 * 自定义表盘时间的位置：1 上，2 中，3 下，4 左上，5 右上
 */
class CustomPositionModel(val position: Int, var isSelect: Boolean = false)
