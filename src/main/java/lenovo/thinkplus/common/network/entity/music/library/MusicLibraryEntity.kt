/*
 * Read-only audio fields, all nullable, plus a playing flag starting false.
 */
package lenovo.thinkplus.common.network.entity.music.library

/**
 * 曲库中的音频
 */
class MusicLibraryEntity(val icon: String?, val name: String?, val author: String?, val introduce: String?, val playNumStr: String?) {
    var playing: Boolean = false
}
