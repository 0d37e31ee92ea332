/*
 * Implements the music library module service. init only logs, and clearPlay logs and then asks
 * AudioPlayManager to finish playback.
 */
package lenovo.thinkplus.feature.device.music

import android.content.Context

import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.commponent.module.device.music.MusicLibraryModuleService
import lenovo.thinkplus.module.play.AudioPlayManager

class MusicLibraryModuleServiceImpl : MusicLibraryModuleService {

    val TAG : String = "MusicLibraryModuleServiceImpl"

    override fun init(context: Context?) {
       LogUtils.i(TAG, "init")
    }

    override fun clearPlay() {
        LogUtils.i(TAG, "clearPlay")
        AudioPlayManager.finishPlay()
    }

}
