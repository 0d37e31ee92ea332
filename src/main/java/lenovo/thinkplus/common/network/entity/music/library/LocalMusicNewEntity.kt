/*
 * Read-only track fields with a non-null fileUrl, plus upload and playing flags that start false
 * and can change.
 */
package lenovo.thinkplus.common.network.entity.music.library

/**
 * 可传到手表的本地音乐
 */
class LocalMusicNewEntity(
    val id: Int,
    val name: String?,
    val singer: String?,
    val fileSize: Int,
    val fileUrl: String,
    val playNumStr: String?,
    val icon: String?
) {
    var upload: Boolean = false
    var playing: Boolean = false
}
