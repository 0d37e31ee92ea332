/*
 * Wraps one ExoPlayer that plays local audio files and reports through a single callback: 1 when
 * playback reaches its end, -1 on a player error or when starting fails. The listener is attached
 * once at construction and reads the callback field when an event fires, so setCallback may be
 * called before or after startPlay. After destroy the player is released and the instance must not
 * be used again.
 */
package lenovo.thinkplus.module.tts

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import java.io.File
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.log.LogUtils

class TTSPort {

    private val TAG = "TTSPort"

    /**
     * Built from the application context when the instance is created, so each TTSPort holds its
     * own player.
     */
    private val player = ExoPlayer.Builder(BaseApplication.getContext()).build()

    init {
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    LogUtils.i(TAG, "play completion")
                    callback?.callback(1, "")
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                LogUtils.i(TAG, "onPlayerError: ${error.message}")
                callback?.callback(-1, "")
            }
        })
    }

    fun startPlay(path: String) {
        LogUtils.i(TAG, "start play: $path")
        try {
            // setMediaItem replaces the current item, so a new path interrupts playback instead of
            // queuing behind it.
            player.setMediaItem(MediaItem.fromUri(Uri.fromFile(File(path))))
            player.prepare()
            player.play()
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.callback(-1, "")
            LogUtils.e(TAG, "play error: ${e.message}")
        }
    }

    private var callback: BaseCallback<String>? = null

    fun setCallback(callback: BaseCallback<String>) {
        this.callback = callback
    }

    fun isPlaying(): Boolean {
        return player.isPlaying
    }

    fun resumePlay() {
        try {
            player.playWhenReady = true
        } catch (e: Exception) {
        }
    }

    fun pausePlay() {
        try {
            player.pause()
        } catch (e: Exception) {
        }
    }

    fun setMute(isMute: Boolean) {
        player.volume = if (isMute) 0f else 1f
    }

    fun stop() {
        try {
            player.stop()
            player.clearMediaItems()
        } catch (e: Exception) {
        }
    }

    fun destroy() {
        LogUtils.i(TAG, "destroy")
        callback = null
        player.stop()
        player.release()
    }
}
