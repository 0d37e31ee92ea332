/*
 * Plays a list of audio tracks in a Service driven by intent action strings: onStartCommand routes
 * each action to a handler that starts a list, toggles pause, skips, seeks or stops. The single
 * MediaPlayer and the current track live in the companion object so other code can read isPlaying
 * and playModel. setPlay resets the player and queues source setup on a one-at-a-time dispatcher.
 * prepareAsync then leads to onPrepared, which starts playback and the progress loop, while
 * completion and setup failures move on to the next track. Audio focus changes pause, resume or
 * duck, and all state and progress go out through AudioPlayManager.
 */
package lenovo.thinkplus.module.play

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.PowerManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import lenovo.thinkplus.common.ProxyVideoCacheManager
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.module.play.helps.OreoAudioFocusHandler
import lenovo.thinkplus.module.play.models.AudioEntity
import lenovo.thinkplus.module.play.notify.HeadlinesNotifyMgr

/**
 * The service is itself the prepare, error, completion and focus listener, so every player and
 * focus callback arrives in this one instance.
 */
class AudioPlayService : Service(), MediaPlayer.OnPreparedListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
    AudioManager.OnAudioFocusChangeListener {

    companion object {
        private const val TAG = "AudioPlayService"
        private const val PROGRESS_UPDATE_INTERVAL = 300L

        /**
         * Created on demand by initMediaPlayerIfNeeded and reused for every track; onDestroy
         * releases it and sets it back to null.
         */
        var mPlayer: MediaPlayer? = null

        /**
         * When true, onPrepared starts playback on its own; every handler that changes or toggles
         * the track sets it to true.
         */
        private var mPlayOnPrepare = true
        private var mOreoFocusHandler: OreoAudioFocusHandler? = null

        /** 当前正在播放的模型 */
        var playingMode: AudioEntity? = null

        private var mAudioManager: AudioManager? = null

        /**
         * Set when focus is lost or ducked while playing; audioFocusGained restores playback only
         * if it is set.
         */
        private var mWasPlayingAtFocusLost: Boolean = false
        private var mIsServiceInitialized: Boolean = false
        /**
         * Last focus change seen, used to tell a duck from a full or transient loss when focus
         * comes back.
         */
        private var mPrevAudioFocusState: Int = 0
        val playModel: AudioEntity?
            get() = playingMode
        val isPlaying: Boolean
            get() = mPlayer?.isPlaying == true
    }

    private val mProgressHandler = Handler()
    /**
     * Each run clears every pending message before reposting itself, so even if
     * handleProgressHandler(true) posts it twice, only one 300 ms loop keeps running.
     */
    private val timerRunnable: Runnable = object : Runnable {
        override fun run() {
            mPlayer?.let {
                if (it.isPlaying) {
                    broadcastTrackProgress(it.currentPosition)
                }
            }
            mProgressHandler.removeCallbacksAndMessages(null)
            mProgressHandler.postDelayed(this, PROGRESS_UPDATE_INTERVAL)
        }
    }


    private val mMusicList: MutableList<AudioEntity> = ArrayList()

    /** Sources are set one request at a time, in the order the taps came. */
    private val mPlayDispatcher = Dispatchers.IO.limitedParallelism(1)

    override fun onCreate() {
        super.onCreate()
        mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mOreoFocusHandler = OreoAudioFocusHandler(applicationContext)
        }
    }

    override fun onBind(intent: Intent): Nothing? = null

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Each command clears the focus bookkeeping, so a loss recorded before it cannot later
        // resume playback by itself.
        notifyFocusGained()
        when (intent.action) {
            "lenovo.sport.module.play.audio.action.PAUSE" -> {
                LogUtils.i(TAG, "onStartCommand action: PAUSE")
                handlePlayPause()
            }

            "lenovo.sport.module.play.audio.action.PRE" -> {
                LogUtils.i(TAG, "onStartCommand action: PRE")
                handlePrevious()
            }

            "lenovo.sport.module.play.audio.action.NEXT" -> {
                LogUtils.i(TAG, "onStartCommand action: NEXT")
                handleNext()
            }

            "lenovo.sport.module.play.audio.action.STOP" -> {
                LogUtils.i(TAG, "onStartCommand action: STOP")
                // playingMode is cleared first, so listeners are told of the stop with a null
                // model.
                playingMode = null
                mPlayer?.stop()
                AudioPlayManager.notifyPlayStateChange(false, playModel)
                stopForeground(true)
                HeadlinesNotifyMgr.clear()
                stopSelf()
            }

            "lenovo.sport.module.play.audio.action.START" -> {
                LogUtils.i(TAG, "onStartCommand action: START")
                handlerStart(intent)
            }

            "lenovo.sport.module.play.audio.action.SET_PROGRESS" -> {
                LogUtils.i(TAG, "onStartCommand action: SET_PROGRESS")
                handleSetProgress(intent)
            }
        }
        // START_NOT_STICKY: if the system kills the service it is not restarted, and a new START
        // intent is needed to play again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // The progress loop is stopped before the player is released and nulled.
        handleProgressHandler(false)
        mPlayer?.stop()
        mPlayer?.release()
        mPlayer = null
        mIsServiceInitialized = false
        abandonAudioFocus()
    }

    // ---------- Action Handlers ----------

    private fun handlerStart(intent: Intent) {
        val musicEntityList = intent.getParcelableArrayListExtra<AudioEntity>("musicList")!!
        // The index defaults to 0, which selects the first track of the list.
        val index = intent.getIntExtra("index", 0)
        playingMode = musicEntityList[index]

        // playPre and playNext find their place with indexOf in this list, so AudioEntity equality
        // decides the position, and a duplicate track resolves to its first occurrence.
        mMusicList.clear()
        mMusicList.addAll(musicEntityList)

        // Player creation and source setup run off the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            mWasPlayingAtFocusLost = false
            initMediaPlayerIfNeeded()
            mIsServiceInitialized = true
            mPlayOnPrepare = true
            setPlay(playingMode)
        }
    }

    private fun handleSetProgress(intent: Intent) {
        mPlayer?.let {
            val progress = intent.getIntExtra("progress", it.currentPosition / 1000)
            mPlayer?.seekTo(progress)
            // The seek is followed by resumePlay, so seeking while paused also starts playback.
            resumePlay()
        }
    }

    private fun handlePrevious() {
        mPlayOnPrepare = true
        playPre()
    }

    private fun handleNext() {
        mPlayOnPrepare = true
        playNext()
    }

    private fun handlePlayPause() {
        mPlayOnPrepare = true
        if (isPlaying) pausePlay() else resumePlay()
    }

    // ---------- Play Control ----------

    private fun pausePlay() {
        // Pausing stops the progress loop but keeps audio focus.
        initMediaPlayerIfNeeded()
        mPlayer?.pause()
        AudioPlayManager.notifyPlayStateChange(false, playModel)
        handleProgressHandler(false)
    }

    private fun resumePlay() {
        initMediaPlayerIfNeeded()
        mPlayer?.start()
        requestAudioFocus()
        AudioPlayManager.notifyPlayStateChange(true, playModel)
        handleProgressHandler(true)
    }

    private fun initMediaPlayerIfNeeded() {
        if (mPlayer != null) return
        // The partial wake lock keeps the CPU running while audio plays with the screen off.
        mPlayer = MediaPlayer().apply {
            setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
            setAudioStreamType(AudioManager.STREAM_MUSIC)
            setOnPreparedListener(this@AudioPlayService)
            setOnCompletionListener(this@AudioPlayService)
            setOnErrorListener(this@AudioPlayService)
        }
    }

    private fun playPre() {
        // With no current track nothing happens; indexOf gives -1 for a track that is not in the
        // list.
        val current = playModel ?: return
        val index = mMusicList.indexOf(current)
        // At the first track, or when indexOf gives -1, the track stays and a playing state is
        // reported again.
        if (index <= 0) {
            AudioPlayManager.notifyPlayStateChange(true, playModel)
            return
        }
        setPlay(mMusicList[index - 1])
    }

    internal fun playNext() {
        val current = playModel ?: return
        val index = mMusicList.indexOf(current)
        // Example with three tracks: at index 2 playback reports stopped, at index 1 index 2
        // plays. A track not found (-1) plays index 0 unless the list is empty, where -1 equals
        // size - 1.
        if (index == mMusicList.size - 1) {
            AudioPlayManager.notifyPlayStateChange(false, playModel)
            return
        }
        setPlay(mMusicList[index + 1])
    }

    private fun setPlay(musicEntity: AudioEntity?) {
        initMediaPlayerIfNeeded()
        val player = mPlayer ?: run {
            LogUtils.w(TAG, "setPlay mPlayer is null")
            AudioPlayManager.notifyPlayStateChange(false, playModel)
            return
        }
        // Reset at once, so the previous source is dropped before the new request is queued.
        player.reset()

        if (musicEntity == null) {
            LogUtils.w(TAG, "setPlay musicEntity is null")
            AudioPlayManager.notifyPlayStateChange(false, playModel)
            return
        }

        // playingMode is updated before launching, so each queued job compares itself with the
        // latest choice. For example, tapping A then B quickly makes A's job see B and return.
        playingMode = musicEntity
        GlobalScope.launch(mPlayDispatcher) {
            // A later tap has chosen another track, and its own request sets the source.
            if (musicEntity !== playingMode) return@launch
            try {
                // Reset again inside the job because an earlier queued request may have set a
                // source since the first reset.
                mPlayer!!.reset()
                val isCached = ProxyVideoCacheManager.getMusicProxy().isCached(musicEntity.url)
                val proxyUrl = ProxyVideoCacheManager.getMusicProxy().getProxyUrl(musicEntity.url)

                // The retriever opens the source before the player; if it throws, the catch below
                // moves to the next track.
                val retriever = MediaMetadataRetriever()
                // A cached track is opened as a Uri with this context; otherwise the proxy URL is
                // passed as a plain string.
                if (isCached) {
                    val uri = Uri.parse(proxyUrl)
                    retriever.setDataSource(this@AudioPlayService, uri)
                    retriever.release()
                    mPlayer!!.setDataSource(this@AudioPlayService, uri)
                } else {
                    retriever.setDataSource(proxyUrl, emptyMap())
                    retriever.release()
                    mPlayer!!.setDataSource(proxyUrl)
                }

                LogUtils.i(TAG, "setPlay start prepare")
                mPlayer!!.prepareAsync()
                // Playing is reported as soon as preparation starts, before onPrepared runs.
                AudioPlayManager.notifyPlayStateChange(true, playModel)
            } catch (e: Exception) {
                LogUtils.e(TAG, "setPlay error: ${e.message}")
                // Any failure while setting the source or preparing the current track skips to the
                // next track instead of stopping.
                if (musicEntity === playingMode) playNext()
            }
        }
    }

    // ---------- MediaPlayer Callbacks ----------

    override fun onPrepared(mp: MediaPlayer) {
        LogUtils.i(TAG, "player onPrepared")
        if (mPlayOnPrepare) {
            mp.start()
            requestAudioFocus()
        }
        // The loop starts only if the player is actually playing after the optional start.
        handleProgressHandler(isPlaying)
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        LogUtils.e(TAG, "player error")
        mPlayer?.reset()
        AudioPlayManager.notifyPlayStateChange(false, playModel)
        // Returning false makes MediaPlayer call onCompletion next, which reports position 0 and
        // moves to the next track.
        return false
    }

    override fun onCompletion(mp: MediaPlayer?) {
        LogUtils.i(TAG, "player onCompletion")
        // Listeners see the position reset to 0 before the next track is set.
        broadcastTrackProgress(0)
        playNext()
    }

    // ---------- Progress ----------

    private fun handleProgressHandler(isPlaying: Boolean) {
        if (isPlaying) {
            // post rather than postDelayed, so the first progress report comes at once.
            mProgressHandler.post(timerRunnable)
        } else {
            mProgressHandler.removeCallbacks(timerRunnable)
            mProgressHandler.removeCallbacksAndMessages(null)
        }
    }

    private fun broadcastTrackProgress(position: Int) {
        // Duration is 0 when no player exists.
        val duration = mPlayer?.duration ?: 0
        AudioPlayManager.notifyProgress(position, duration)
    }

    // ---------- Audio Focus ----------

    private fun requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later the focus handler object makes the request; older versions use
            // the stream-based AudioManager call.
            mOreoFocusHandler?.requestAudioFocus(this)
        } else {
            mAudioManager?.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
    }

    private fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mOreoFocusHandler?.abandonAudioFocus()
        } else {
            mAudioManager?.abandonAudioFocus(this)
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> audioFocusGained()
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> audioFocusLost()
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> duckAudio()
        }
        // Stored after handling, so audioFocusGained still sees the state that came before the
        // gain.
        mPrevAudioFocusState = focusChange
    }

    private fun audioFocusLost() {
        if (isPlaying) {
            mWasPlayingAtFocusLost = true
            pausePlay()
        } else {
            mWasPlayingAtFocusLost = false
        }
    }

    private fun audioFocusGained() {
        if (mWasPlayingAtFocusLost) {
            // Example: CAN_DUCK followed by GAIN only restores the volume, since playback was
            // never paused; LOSS_TRANSIENT followed by GAIN calls resumePlay.
            if (mPrevAudioFocusState == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                unduckAudio()
            } else {
                resumePlay()
            }
        }
        mWasPlayingAtFocusLost = false
    }

    private fun duckAudio() {
        // Ducking lowers both channels to 30% and keeps playing instead of pausing.
        mPlayer?.setVolume(0.3f, 0.3f)
        mWasPlayingAtFocusLost = isPlaying
    }

    private fun unduckAudio() {
        mPlayer?.setVolume(1.0f, 1.0f)
    }

    private fun notifyFocusGained() {
        mWasPlayingAtFocusLost = false
        // Setting GAIN as the previous state means a later gain resumes through resumePlay, not
        // through unduckAudio.
        mPrevAudioFocusState = AudioManager.AUDIOFOCUS_GAIN
    }
}
