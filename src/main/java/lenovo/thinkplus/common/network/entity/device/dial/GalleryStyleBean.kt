/*
 * Three nullable images, plus a selection flag that starts false and can change.
 */
package lenovo.thinkplus.common.network.entity.device.dial

/**
 * 相册表盘的时间样式（上中下三张图）
 */
class GalleryStyleBean(val topImage: String?, val middleImage: String?, val bottomImage: String?) {
    var isSelect: Boolean = false
}
