/*
 * Handles one text-to-speech request over a WebSocket. On open it sends the whole text in one
 * frame, then writes each Base64 audio chunk from the replies to an MP3 file. When the last chunk
 * arrives it closes the socket and plays the file with MediaPlayer. The callback gets -1 on a
 * server error code, a connection failure or a playback setup failure, and 1 when playback ends.
 * outputStream lives from onOpen until the last chunk or an error; mediaPlayer lives from play
 * until stop or release.
 */
package lenovo.thinkplus.module.tts.socket

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import com.blankj.utilcode.util.CloseUtils
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import java.io.FileOutputStream
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.utils.AppPath
import lenovo.thinkplus.common.utils.Base64
import lenovo.thinkplus.module.tts.socket.bean.JsonParse
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class TtsWebSocket(val text: String,
                   val languageCode:String,
                   val callback: BaseCallback<String>?) : WebSocketListener() {
    private val TAG = "TtsWebSocket"

    private val gson = Gson()
    private var webSocket: WebSocket? = null
    /**
     * Every instance uses this same path; onOpen recreates the file, so a new request replaces the
     * audio of an earlier one.
     */
    private val filePath = AppPath.getVoicePath() + "tts/tts.mp3"
    private val isMinor: Boolean
        get(){
            // Any code other than zh and en counts as minor. Its text is then sent as UTF-16LE
            // bytes with tte UNICODE instead of UTF-8.
            return languageCode != "zh" && languageCode != "en"
        }

    /**
     * Voice name sent as vcn for each language code; zh and en share one voice.
     */
    private val vcnMap : Map<String, String> = mapOf(
        "zh" to "xiaoyan",
        "en" to "xiaoyan",
        "ar" to "x2_ArEn_Rania",
        "ru" to "x2_RuRu_Keshu",
        "fr" to "x2_FrRgM_Lisa")

    private var mediaPlayer: MediaPlayer? = null
    private var outputStream: FileOutputStream? = null
    private var mAudioManager:AudioManager? = null
    private var mHasSettingVolume = false

    override fun onOpen(webSocket: WebSocket, response: Response) {
        LogUtils.i(TAG, "onOpen")
        this.webSocket = webSocket
        sendData(webSocket)

        val createFile = FileUtils.createFileByDeleteOldFile(filePath)
        LogUtils.i(TAG, "onOpen createFile: $createFile")
        // Opened here and closed when a status 2 reply, an error reply without data, or a failure
        // arrives.
        outputStream = FileOutputStream(filePath)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        // Each text frame is one JSON reply. A nonzero code is only logged here; it ends the
        // request only when data is also missing.
        val jsonParse = gson.fromJson<JsonParse>(text, JsonParse::class.java)

        if (jsonParse.code != 0){
            LogUtils.i(TAG, "onMessage failCode: ${jsonParse.code}")
        }

        // Without data, an error code closes the file and socket and reports -1. A zero code with
        // no data is ignored.
        if (jsonParse.data == null) {
            if (jsonParse.code != 0) {
                CloseUtils.closeIO(outputStream)
                outputStream = null
                webSocket.close(1000, "close")
                callback?.callback(-1, "failCode")
            }
            return
        }

        try {
            // A failed decode or write is logged and that chunk is dropped. The status check below
            // still runs, so the last frame still starts playback.
            if (jsonParse.data.audio != null){
                val audioData = Base64.getDecoder().decode(jsonParse.data.audio)
                outputStream?.write(audioData)
                outputStream?.flush()
            }
        }catch (e:Exception){
            LogUtils.e(TAG, "write error")
        }
        // status 2 marks the last chunk. The file is closed before play so MediaPlayer reads the
        // complete data.
        if (jsonParse.data.status == 2) {
            LogUtils.i(TAG, "onMessage send complete")
            CloseUtils.closeIO(outputStream)
            outputStream = null
            webSocket.close(1000, "close")

            play()
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        LogUtils.i(TAG, "onFailure response:${response}")
        CloseUtils.closeIO(outputStream)
        outputStream = null
        callback?.callback(-1, "onFailure")
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        LogUtils.i(TAG, "onClosed")
    }

    private fun sendData(webSocket: WebSocket) {
        // The text is Base64 of its UTF-16LE or UTF-8 bytes, matching the tte value chosen above.
        // data.status 2 is the same value that replies use to mark the last chunk.
        val postStr = "{\n" +
                "  \"common\": {\n" +
                "    \"app_id\": \"\"\n" +
                "  },\n" +
                "  \"business\": {\n" +
                "    \"aue\": \"lame\",\n" +
                "    \"sfl\": 1,\n" +
                "    \"tte\": \"" +
                (if (isMinor) "UNICODE" else "UTF8") +
                "\",\n" +
                "    \"ent\": \"intp65\",\n" +
                "    \"vcn\": \"${vcnMap[languageCode]}\",\n" +
                "    \"pitch\": 50,\n" +
                "    \"speed\": 50\n" +
            "  },\n" +
                "  \"data\": {\n" +
                "    \"status\": 2,\n" +
                "    \"text\": \"" +
                Base64.getEncoder().encodeToString(if (isMinor) text.toByteArray(
                    Charsets.UTF_16LE
                ) else text.toByteArray(Charsets.UTF_8)) +
            "\"\n" +
                "  }\n" +
                "}"

        webSocket.send(postStr)
    }

    private fun play(){
        LogUtils.i(TAG, "start play")
        try {
            // prepare runs synchronously on this callback thread. setStreamVolume is called before
            // start, so playback begins at the raised level.
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.setDataSource(filePath)
            mediaPlayer!!.prepare()
            setStreamVolume()
            mediaPlayer!!.start()

            // On completion the callback gets 1 and stop releases the player, so isPlaying then
            // returns false.
            mediaPlayer!!.setOnCompletionListener {
                LogUtils.i(TAG, "onCompletionListener")
                callback?.callback(1, "")
                stop()
            }
            mediaPlayer!!.setOnErrorListener { mp, what, extra ->
                LogUtils.i(TAG, "setOnErrorListener")
                callback?.callback(1, "")
                stop()
                false
            }
        }catch (e:Exception){
            LogUtils.e(TAG, "play error: ${e.message}")
            // Frees a half-built player so isPlaying reports false after a setup failure.
            mediaPlayer?.release()
            mediaPlayer = null
            callback?.callback(-1, "playError")
        }

    }

    /**
     * Unlike stop, this also closes the WebSocket, which ends a request that may still be
     * streaming audio.
     */
    fun release(){
        LogUtils.i(TAG, "release")
        try {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
            webSocket?.close(1000, "close")
        }catch (e:Exception){
        }
    }

    private fun setStreamVolume(){
        // Runs at most once per instance: STREAM_MUSIC is raised to its maximum on the first play
        // only.
        if (mHasSettingVolume) return
        if (mAudioManager == null){
            mAudioManager = BaseApplication.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        mHasSettingVolume = true
        mAudioManager?.let {
            val maxVolume = it.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            it.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_PLAY_SOUND)
        }
        LogUtils.i(TAG, "setStreamVolume")

        val maxVolume = mAudioManager?.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
        val currentVolume = mAudioManager?.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
    }

    fun stop(){
        // Releases and clears the player, so a second call does nothing.
        if (mediaPlayer != null){
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    fun isPlaying(): Boolean{
        var isPlaying = false
        // A null player or an exception from isPlaying, as on a player in a bad state, counts as
        // not playing.
        try {
            if (mediaPlayer != null){
                isPlaying = mediaPlayer!!.isPlaying
            }
        }catch (e:Exception){}

        return isPlaying
    }

}
