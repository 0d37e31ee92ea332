/*
 * Turns text into speech through a remote service and plays it. requestTts sends the text and a
 * language key from an IO coroutine. It decodes the Base64 MP3 reply into one fixed file and plays
 * that file. The object holds one shared MediaPlayer, the output stream and a one-time volume
 * flag. Because play, stop and release all replace or clear that same player, a new clip cuts off
 * the one already playing. File writing and the start of playback run under the object's monitor.
 */
package lenovo.thinkplus.commonui.tts

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer

import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson

import android.text.TextUtils

import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.other.Tts
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.utils.AppPath
import lenovo.thinkplus.common.utils.Base64

object VoiceManger {
    private const val TAG = "VoiceManger"
    private var mediaPlayer: MediaPlayer? = null
    internal var outputStream: FileOutputStream?= null

    /**
     * Every reply overwrites this single path, so only the latest clip is kept on disk.
     */
    internal val filePath = AppPath.getVoicePath()+"tts/tts.mp3"

    /**
     * Bare language codes and locale forms map to the same key; "in", "id_ID" and "in_ID" share
     * one.
     */
    private val mapKey = mapOf(//语言独特标识Key 用于 tts 请求接口
        "zh" to 175, "zh_CN" to 175,
        "en" to 83, "en_US" to 83,
        "es" to 93, "es_ES" to 93,
        "pt" to 153, "pt_BR" to 153,
        "ru" to 155, "ru_RU" to 155,
        "ja" to 128, "ja_JP" to 128,
        "de" to 68, "de_DE" to 68,
        "ko" to 134, "ko_KR" to 134,
        "ar" to 40, "ar_AE" to 40,
        "in" to 124, "id_ID" to 124, "in_ID" to 124,
        "vi" to 172, "vi_VN" to 172)

    @JvmStatic
    fun getMapKey(language:String):Int{
        // Unknown languages, including any locale form not listed, fall back to 83, the same key
        // as "en".
        if (!mapKey.containsKey(language)){
            return 83
        }else{
            return mapKey[language]!!
        }
    }

    /**
     * Built on each call, so Sn-Code reads the cached serial for the most recently stored device
     * MAC when the request is made.
     */
    internal fun getHeads():Map<String,String> = mapOf(
        "Channel-Id" to "5",//文生语的固定id
        "Product-Id" to "0",
        "Model-Type" to "2",
        "Client-Type" to "2",
        "Rule-Content-Type" to "25",
        "Sn-Code" to CacheManager.getString("device_sn" + DeviceDao.getLastDeviceMac())
    )

    /**
    文生语接口
     *
     * @param text 需要将文字转换为语音
     * @param language 语种标识 参考{@link getMapKey}
     *
     *
     * 返回值 是Base64编码的mp3音频，需要base64解码后才能播放和保存
     * */
    fun requestTts(text:String,language:String){
        GlobalScope.launch(Dispatchers.IO){
            val result = try {
                // Any network or parsing exception is logged and ends the coroutine, so nothing is
                // played.
                RetrofitManager.getInstance().apiVoice.voiceTts(getHeads(),Tts(text,getMapKey(language),1,true))
            } catch (e: Exception) {
                LogUtils.e(TAG,"request error "+e.message)
                return@launch
            }
            LogUtils.i(TAG,"result: "+Gson().toJson(result))
            // An unsuccessful result or null or empty data ends quietly without touching the file
            // or the player.
            if (result.isSuccess){
                val base64 = result.data
                if (TextUtils.isEmpty(base64)){
                    return@launch
                }
                try {
                    // Locking on the object keeps two replies that arrive together from writing
                    // the file at the same time, or from playing a half-written file.
                    synchronized(VoiceManger) {

                        val createFile = FileUtils.createFileByDeleteOldFile(filePath)
                        LogUtils.i(TAG,"onOpen createFile: $createFile")

                        outputStream =  FileOutputStream(filePath)
                        val fileByte = Base64.getDecoder().decode(base64)
                        outputStream?.write(fileByte)
                        outputStream?.flush()
                        outputStream?.close()

                        // Runs inside the lock on the IO thread, only after the stream is closed,
                        // so the player reads the whole file.
                        play()
                    }
                } catch (e: Exception) {
                    LogUtils.e(TAG,"write error "+e.message)
                }
            }
        }
    }

    /**
     * Releases any earlier player before creating a new one, so each call restarts from the
     * beginning. prepare() is synchronous and loads the file on the calling thread. Because the
     * error listener returns false, MediaPlayer also calls the completion listener; the second
     * stop() finds the field null and does nothing.
     */
    internal fun play() {//播放语音
        LogUtils.i(TAG, "start play")
        try {
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.setDataSource(filePath)
            mediaPlayer!!.prepare()
            setStreamVolume()
            mediaPlayer!!.start()
            mediaPlayer!!.setOnCompletionListener {
                LogUtils.i(TAG, "onCompletionListener")
                stop()
            }
            mediaPlayer!!.setOnErrorListener { mp, what, extra ->
                LogUtils.i(TAG, "setOnErrorListener")
                stop()
                false
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "play error: " + e.message)
        }
    }

    /**
     * Unlike stop, this swallows any exception from stop or release and clears the field in every
     * case.
     */
    fun release() {//停止语音 并 释放
        LogUtils.i(TAG, "release")
        try {
            mediaPlayer?.let {
                it.stop()      //停止
                it.release()   //释放
            }
        } catch (e: Exception) {
        }
        mediaPlayer = null
    }

    private var mHasSettingVolume = false
    private var mAudioManager: AudioManager? = null

    /**
     * Runs once per process. After the first call mHasSettingVolume stays true, so later clips do
     * not raise STREAM_MUSIC to its maximum again, even if the user has lowered it.
     */
    private fun setStreamVolume() {//设置全局Volume为最大值
        //设置系统声音 媒体类型为最大音量
        if (mHasSettingVolume) return
        if (mAudioManager == null) {
            mAudioManager = BaseApplication.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        mHasSettingVolume = true
        mAudioManager?.let {
            val maxVolume = it.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            mAudioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_PLAY_SOUND)
        }
        LogUtils.i(TAG, "setStreamVolume")
        mAudioManager?.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)//通话
        mAudioManager?.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
    }

    /**
     * The null check matters because completion, error and release can each have cleared the
     * player already.
     */
    fun stop() {//停止播放
        if (mediaPlayer != null) {   //一定要先判断是否为空
            mediaPlayer!!.stop()      //停止
            mediaPlayer!!.release()   //释放
            mediaPlayer = null
        }
    }

    /**
     * A null player, or an exception thrown by isPlaying, is reported as not playing.
     */
    fun isPlaying():Boolean{//当前是否正在播放
        try {
            mediaPlayer?.let {
                if (mediaPlayer!!.isPlaying){
                    return true
                }else{
                    return false
                }
            }
        } catch (e: Exception) {
        }
        return false
    }
}
