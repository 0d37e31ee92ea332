/*
 * These are the callbacks MusicPlayManager sends to registered listeners about preparation,
 * playback progress, completion and play state.
 */
package lenovo.thinkplus.module.play

/**
 * MusicPlayManager 在主线程回调
 */
interface MusicPlayListener {
    fun onPrepared()
    fun onProgressChange(progress: Int, duration: Int)
    fun onCompletion()
    fun onMusicPlayStateChange(isPlay: Boolean, musicId: Long)
}
