/*
 * Callbacks for play state, progress and readiness; AudioPlayManager posts the first two on the
 * main thread.
 */
package lenovo.thinkplus.module.play

import lenovo.thinkplus.module.play.models.AudioEntity

interface AudioPlayListener {
    fun onMusicPlayStateChange(isPlay: Boolean, entity: AudioEntity?)
    fun onProgressChange(progress: Int, duration: Int)
    fun onPrepared()
}
