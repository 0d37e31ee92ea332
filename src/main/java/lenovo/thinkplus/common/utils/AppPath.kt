package lenovo.thinkplus.common.utils

import lenovo.thinkplus.common.base.BaseApplication
import java.io.File

/**
 * The app's folders, under its external files folder (its internal one when there is no
 * external storage). Each is created on first use; all end with "/" except
 * getVoiceExternalPath().
 */
object AppPath {
    private fun root(): File = BaseApplication.getContext().getExternalFilesDir(null)
        ?: BaseApplication.getContext().filesDir

    private fun dir(parent: File, name: String): String {
        val file = File(parent, name)
        file.mkdirs()
        return file.absolutePath + "/"
    }

    @JvmStatic
    fun getAppCache(): String = dir(BaseApplication.getContext().cacheDir, "app")

    @JvmStatic
    fun getAppImageCache(): String = dir(BaseApplication.getContext().cacheDir, "image")

    @JvmStatic
    fun getAppOTACache(): String = dir(BaseApplication.getContext().cacheDir, "ota")

    @JvmStatic
    fun getTrainVideoCache(): String = dir(BaseApplication.getContext().cacheDir, "train_video")

    @JvmStatic
    fun getAppLogDir(): String = dir(root(), "log")

    /** Logs fetched from SiChe (525) watches. */
    @JvmStatic
    fun get525LogDir(): String = dir(root(), "log/525")

    @JvmStatic
    fun getVoicePath(): String = dir(root(), "voice")

    @JvmStatic
    fun getVoiceExternalPath(): String = dir(root(), "voice_external").removeSuffix("/")

    @JvmStatic
    fun getAiFileDir(): String = dir(root(), "ai")

    @JvmStatic
    fun getReceiveFileDir(): String = dir(root(), "receive")

    @JvmStatic
    fun getLocalRingDir(): String = dir(root(), "ring")

    @JvmStatic
    fun getLocalMusicDir(): String = dir(root(), "music")

    @JvmStatic
    fun getLocalMusicDownloadDir(): String = dir(root(), "music/download")
}
