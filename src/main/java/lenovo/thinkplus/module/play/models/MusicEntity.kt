package lenovo.thinkplus.module.play.models

/**
 * MusicPlayManager 播放的一首音乐；filePath 为本地路径或网络地址
 */
class MusicEntity(val id: Long, val filePath: String?, val name: String?, val cover: String?, val singer: String?)
