/*
 * Requests and releases media audio focus through the AudioFocusRequest API, which needs API 26.
 * The request built in requestAudioFocus is kept because abandoning focus needs that same object.
 * It is nulled after release, so a second abandon call does nothing.
 */
package lenovo.thinkplus.module.play.helps

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Android 8.0 起的音频焦点请求（AudioFocusRequest），播放音乐时申请，停止时释放
 */
@RequiresApi(Build.VERSION_CODES.O)
class OreoAudioFocusHandler(context: Context) {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var focusRequest: AudioFocusRequest? = null

    fun requestAudioFocus(listener: AudioManager.OnAudioFocusChangeListener) {
        // This asks for full focus for music. With setWillPauseWhenDucked(false), the system may
        // lower the volume itself on a duck instead of leaving that to the listener.
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .setWillPauseWhenDucked(false)
            .setOnAudioFocusChangeListener(listener)
            .build()
        focusRequest = request
        audioManager.requestAudioFocus(request)
    }

    fun abandonAudioFocus() {
        focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        focusRequest = null
    }
}
