/*
 * Gives the app one entry point to AudioPlayService. Each control call packs its arguments into an
 * Intent with an action string and starts the service. The current track and playing state are
 * read straight from the service's own fields. Listeners register here and get progress and
 * play-state updates, which the notify methods post to the main looper. startPlay also keeps its
 * own copy of the list for getPlayList.
 */
package lenovo.thinkplus.module.play

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.module.play.models.AudioEntity

object AudioPlayManager {
    const val TAG = "AudioPlayManager"
    const val PLAY_MODEL_ORDER = 0 // 播放器顺序播放
    const val PLAY_MODEL_RANDOM = 1 // 播放器随机播放
    const val PLAY_MODEL_SINGLE = 2 // 播放器单曲循环

    private val listenerList: ArrayList<AudioPlayListener> = arrayListOf()
    private val handler = Handler(Looper.getMainLooper())

    private var musicList = arrayListOf<AudioEntity>()

    /**
     * musicList is refilled with addAll, so later changes to the caller's list do not change it;
     * the service gets the list and start index (default 0) as extras.
     */
    fun startPlay(list: ArrayList<AudioEntity>, index: Int = 0) {
        musicList.clear()
        musicList.addAll(list)
        val ctx = BaseApplication.getContext()
        val bundle = Bundle()
        bundle.putParcelableArrayList("musicList", list)
        bundle.putInt("index", index)
        sendIntent(ctx, "lenovo.sport.module.play.audio.action.START", bundle)
    }

    fun playPause() {
        val ctx = BaseApplication.getContext()
        sendIntent(ctx, "lenovo.sport.module.play.audio.action.PAUSE")
    }

    fun setProgress(progress: Int) {
        val bundle = Bundle()
        bundle.putInt("progress", progress)
        val ctx = BaseApplication.getContext()
        sendIntent(ctx, "lenovo.sport.module.play.audio.action.SET_PROGRESS", bundle)
    }

    fun playNext() {
        val ctx = BaseApplication.getContext()
        sendIntent(ctx, "lenovo.sport.module.play.audio.action.NEXT")
    }

    fun playPre() {
        val ctx = BaseApplication.getContext()
        sendIntent(ctx, "lenovo.sport.module.play.audio.action.PRE")
    }

    fun registerProgressListener(listener: AudioPlayListener) {
        // A listener already present is not added again, so each one gets at most one call per
        // notification.
        if (!listenerList.contains(listener)) {
            listenerList.add(listener)
        }
    }

    fun unregisterProgressListener(listener: AudioPlayListener) {
        listenerList.remove(listener)
    }

    /**
     * Returns the internal list itself, so edits by the caller change what later calls see.
     */
    fun getPlayList(): ArrayList<AudioEntity> {
        return musicList
    }

    /**
     * Both read state held by AudioPlayService, not by this object.
     */
    fun getCurrentPlay(): AudioEntity? {
        return AudioPlayService.playModel
    }

    fun isPlaying(): Boolean {
        return AudioPlayService.isPlaying
    }

    fun finishPlay() {
        val ctx = BaseApplication.getContext()
        sendIntent(ctx, "lenovo.sport.module.play.audio.action.STOP")
    }

    /**
     * Posting moves listener calls to the main thread even when called from a worker, and they run
     * after this method returns.
     */
    fun notifyProgress(progress: Int, duration: Int) {
        handler.post {
            for (listener in listenerList) {
                listener.onProgressChange(progress, duration)
            }
        }
    }

    fun notifyPlayStateChange(isPlay: Boolean, entity: AudioEntity?) {
        handler.post {
            for (listener in listenerList) {
                listener.onMusicPlayStateChange(isPlay, entity)
            }
        }
    }

    private fun sendIntent(context: Context, action: String, bundle: Bundle? = null) {
        val intent = Intent(context, AudioPlayService::class.java)
        intent.action = action
        bundle?.run {
            intent.putExtras(this)
        }
        // Any exception from startService is caught and dropped, so a control call that cannot
        // start the service silently does nothing.
        try {
            context.startService(intent)
        } catch (e: Exception) {

        }

    }
}
