/*
 * Plays a list of tracks one after another through a single MediaPlayer, which is released and
 * rebuilt for each track. startPlay copies the list and starts at the chosen track. Completion
 * moves on to the next entry, while an error or the end of the last track calls finishPlay. While
 * a track plays, a main-thread runnable reports the position and duration to all listeners every
 * 300 ms. Every start, pause or stop reports the current track id.
 */
package lenovo.thinkplus.module.play

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.module.play.models.MusicEntity

/**
 * 页面内的音乐播放（训练音、助眠音）：一个 MediaPlayer 顺序播放列表，播完一首接下一首；
 * 与后台播放 AudioPlayManager 不同，不经 Service，页面退出时 finishPlay
 */
object MusicPlayManager {
    private const val TAG = "MusicPlayManager"
    private const val PROGRESS_INTERVAL = 300L

    private val listeners = ArrayList<MusicPlayListener>()
    private val handler = Handler(Looper.getMainLooper())
    private val musicList = ArrayList<MusicEntity>()
    private var player: MediaPlayer? = null
    private var current: MusicEntity? = null
    /**
     * Start offset in ms for the next prepared track, where -1 means none; it is reset after one
     * use, so the following tracks start at 0.
     */
    private var seekTo = -1L

    private val progressRunnable = object : Runnable {
        override fun run() {
            player?.let { p -> if (p.isPlaying) listeners.forEach { it.onProgressChange(p.currentPosition, p.duration) } }
            // The runnable reposts itself unconditionally and so runs until play or finishPlay
            // removes it; ticks during a pause report nothing.
            handler.postDelayed(this, PROGRESS_INTERVAL)
        }
    }

    /**
     * 从列表中 id 对应的那首开始播放；position ≥ 0 时从该毫秒处开始
     */
    fun startPlay(list: ArrayList<MusicEntity>, id: Long, position: Long) {
        musicList.clear()
        musicList.addAll(list)
        seekTo = position
        // An id that is not in the list falls back to the first track, and an empty list gives
        // null, which stops playback.
        play(musicList.firstOrNull { it.id == id } ?: musicList.firstOrNull())
    }

    fun playPause() {
        val p = player ?: return
        if (p.isPlaying) p.pause() else p.start()
        // isPlaying is read after the toggle, so listeners receive the new state.
        notifyState(p.isPlaying)
    }

    fun isPlaying() = player?.isPlaying == true

    fun registerProgressListener(listener: MusicPlayListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun unregisterProgressListener(listener: MusicPlayListener) {
        listeners.remove(listener)
    }

    fun finishPlay() {
        handler.removeCallbacks(progressRunnable)
        player?.release()
        player = null
        // notifyState runs before current is cleared, so listeners still receive the id of the
        // track that stopped.
        notifyState(false)
        current = null
    }

    private fun play(entity: MusicEntity?) {
        handler.removeCallbacks(progressRunnable)
        player?.release()
        player = null
        current = entity
        val path = entity?.filePath
        if (path.isNullOrEmpty()) {
            notifyState(false)
            return
        }
        val p = MediaPlayer()
        player = p
        p.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
        p.setOnPreparedListener {
            // The seek happens before start, so a resumed track begins at the saved position
            // instead of at 0.
            if (seekTo >= 0) it.seekTo(seekTo.toInt())
            seekTo = -1
            it.start()
            listeners.forEach { l -> l.onPrepared() }
            notifyState(true)
            handler.post(progressRunnable)
        }
        p.setOnCompletionListener {
            listeners.forEach { l -> l.onCompletion() }
            // MusicEntity does not override equals, so indexOf matches by reference and current
            // must be one of the list's own objects. With 3 tracks, for example, index 0 or 1
            // plays the next track and index 2 finishes.
            val index = musicList.indexOf(current)
            if (index in 0 until musicList.size - 1) play(musicList[index + 1]) else finishPlay()
        }
        p.setOnErrorListener { _, what, extra ->
            LogUtils.e(TAG, "play error $what $extra")
            finishPlay()
            // Returning true marks the error as handled, so MediaPlayer does not call the
            // completion listener as well.
            true
        }
        try {
            p.setDataSource(path)
            p.prepareAsync()
        } catch (e: Exception) {
            LogUtils.e(TAG, "play error: ${e.message}")
            finishPlay()
        }
    }

    private fun notifyState(isPlay: Boolean) {
        // -1 is sent when no track is set.
        val id = current?.id ?: -1L
        listeners.forEach { it.onMusicPlayStateChange(isPlay, id) }
    }
}
