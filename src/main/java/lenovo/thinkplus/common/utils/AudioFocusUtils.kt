/*
 * Shares a single app-wide audio focus among several callbacks. register requests focus and adds
 * the callback once; it uses an AudioFocusRequest on API 26+ and the stream-based call below that.
 * unregister abandons focus only when the list becomes empty. Focus changes arrive in
 * onAudioFocusChange and go to every registered callback, with transient and permanent loss both
 * mapped to audioFocusLoss. The AudioManager and the request are created lazily and cleared on
 * abandon on API 26+, so the next register builds them again.
 */
package lenovo.thinkplus.common.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

import com.blankj.utilcode.util.CollectionUtils

import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.log.LogUtils

/**
 * @Desc 检测申请焦点
 */
object AudioFocusUtils : AudioManager.OnAudioFocusChangeListener {

    /**
     * Fetched lazily from the BaseApplication context on the first request.
     */
    private var mAudioManager: AudioManager? = null

    // 回调列表
    private val listenerList = ArrayList<AudioFocusCallback>()
    /**
     * Kept after it is built so that abandonAudioFocusRequest receives the same object that was
     * requested.
     */
    private var audioFocusRequest: AudioFocusRequest? = null
    override fun onAudioFocusChange(focusChange: Int) {
        LogUtils.d("AudioFocusUtils", "focusChange = $focusChange")
        // Any other focus code, such as AUDIOFOCUS_GAIN_TRANSIENT, is only logged.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                // 获得焦点，继续播放
                for (obj in listenerList) obj.getGainFocus()
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // 暂时失去焦点，暂停播放
                for (obj in listenerList) obj.audioFocusLoss()
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                // 完全失去焦点，暂停播放

                for (obj in listenerList) obj.audioFocusLoss()
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // 暂时失去焦点，但允许降低音量，保持播放
                for (obj in listenerList) obj.audioFocusLossCanDuck()
            }
        }
    }

    /**
     * 请求音频焦点
     */
    private fun requestAudioFocus() {
        if (mAudioManager == null) {
            mAudioManager = BaseApplication.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        val attributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()
        if (this.audioFocusRequest == null) {
            this.audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(this)
                .setAudioAttributes(attributes)
                .build()
        }
        // The grant result is not checked, so the callback is still added when the request is
        // denied.
        this.audioFocusRequest?.let { mAudioManager?.requestAudioFocus(it) }
    }

    fun register(callback: AudioFocusCallback) {
        val deviceVersion = Build.VERSION.SDK_INT

        // API 26 is the first level with AudioFocusRequest.
        if (deviceVersion >= 26) {
            requestAudioFocus()
        } else {
            if (mAudioManager == null) {
                mAudioManager = BaseApplication.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            }
            mAudioManager?.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN)
        }

        // Focus is requested again on every register, but a callback already in the list is not
        // added twice.
        if (!listenerList.contains(callback)) listenerList.add(callback)
    }

    fun unregister(callback: AudioFocusCallback) {
        listenerList.remove(callback)
        // Focus is released only once the last callback leaves. Removing an unknown callback while
        // the list is already empty also abandons focus.
        if (CollectionUtils.isEmpty(listenerList)) {
            val deviceVersion = Build.VERSION.SDK_INT
            if (deviceVersion >= 26) {
                abandonAudioFocus()
            } else {
                mAudioManager?.abandonAudioFocus(this)
            }
        }
    }

    /*
     * 支持android 8.0 以上版本化焦点请求方式
     */
    private fun abandonAudioFocus() {
        if (this.audioFocusRequest != null) {
            audioFocusRequest?.let { mAudioManager?.abandonAudioFocusRequest(it) }
            // Clearing both fields makes the next register fetch the manager and build a fresh
            // request.
            this.mAudioManager = null
            this.audioFocusRequest = null
        }
    }
}
