/*
 * Nullable name and icon, plus a selection flag that starts false and can change.
 */
package lenovo.thinkplus.common.network.entity.device.dial

/**
 * 自定义表盘的小组件
 */
class DialModule(val name: String?, val icon: String?) {
    var isSelect: Boolean = false
}
