/*
 * Plain holder for a trimmed ringtone, with mutable fields defaulting to empty or zero.
 */
package lenovo.thinkplus.feature.device.dial.ring.bean

/**
 * 本地裁剪出的铃声；fileSize 为字节，duration 为毫秒
 */
class LocalRingBean {
    var id: Long = 0
    var name: String = ""
    var singer: String = ""
    var album: String = ""
    var fileUrl: String = ""
    var fileSize: Long = 0
    var duration: Int = 0
}
