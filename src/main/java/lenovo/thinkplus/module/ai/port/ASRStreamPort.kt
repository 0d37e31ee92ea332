/*
 * Streams an audio file that may still be growing to a speech endpoint over a server-sent-events
 * connection, and passes the events it receives to a BaseCallback on the main thread. start stores
 * the callback, sets isStart and opens the event source with the request built by createQuest. The
 * request body keeps reading the file while isStart is true, so the upload lasts until stop clears
 * the flag. Listener events become callback states: 0 when the stream opens, 1 or 2 for results, 3
 * when it closes, -1 for errors, and -2 when a failure body carries code 100012.
 */
package lenovo.thinkplus.module.ai.port

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import java.io.File
import java.io.FileInputStream
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commponent.module.ai.DeviceChannel
import lenovo.thinkplus.module.ai.bean.TSTBean
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okio.BufferedSink
import org.json.JSONObject

class ASRStreamPort(private val factory: EventSource.Factory) : EventSourceListener() {
    private val TAG = "ASRStreamPort"
    /**
     * Every callback is posted through this handler, so listeners always run on the main thread,
     * whichever thread OkHttp delivers events on.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val gson = Gson()
    private var eventSource: EventSource? = null
    /**
     * Volatile because writeTo's loop reads this flag on OkHttp's thread while stop writes it from
     * another thread.
     */
    @Volatile
    private var isStart = true
    private var callback: BaseCallback<TSTBean>? = null
    /**
     * Set true only after writeTo's loop ends, and set false on close or failure.
     */
    private var isWorking = false

    override fun onOpen(eventSource: EventSource, response: Response) {
        LogUtils.i(TAG, "sendQuestion onOpen")
        handler.post {
            callback?.callback(0, null)
        }
    }

    override fun onClosed(eventSource: EventSource) {
        LogUtils.i(TAG, "sendQuestion onClosed")
        isWorking = false
        handler.post {
            callback?.callback(3, null)
        }
    }

    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
        LogUtils.i(TAG, "sendQuestion onEvent: $data")
        // These two marker strings are not JSON, so they are dropped before parsing.
        if (data == "[start]" || data == "[end]") return
        try {
            val bean = gson.fromJson(data, TSTBean::class.java)
            // dataType 1 and 2 pass the bean on as states 1 and 2, and 4 carries a status code.
            // Any other dataType is ignored without a callback.
            when (bean.dataType) {
                1 -> {
                    handler.post {
                        callback?.callback(1, bean)
                    }
                }
                2 -> {
                    handler.post {
                        callback?.callback(2, bean)
                    }
                }
                4 -> {
                    when(bean.code){
                        // Code 100018 is reported as state 1 with a null bean. Every other code is
                        // reported as -1.
                        100018 -> {
                            handler.post {
                                callback?.callback(1, null)
                            }
                        }
                        100019 -> {
                            handler.post {
                                callback?.callback(-1, null)
                            }
                        }
                        else -> {
                            handler.post {
                                callback?.callback(-1, null)
                            }
                        }
                    }

                }
            }
        }catch (e:Exception){
            LogUtils.e(TAG, "gson error = ${e.message}")
            handler.post {
                callback?.callback(-1, null)
            }
        }
    }

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        val resp = response?.body?.string()
        LogUtils.i(TAG, "onFailure: ${t?.message} resp: $resp")
        isWorking = false
        // code stays 0 when the body is null, empty or not JSON, and that gives state -1.
        var code = 0
        if (resp != null && !TextUtils.isEmpty(resp)){
            try {
                val json = JSONObject(resp)
                code = json.optInt("code")
            }catch (e:Exception){
                LogUtils.e(TAG, "response error: ${e.message}")
            }

        }
        handler.post {
            // For example, the body {"code":100012} gives -2, and {"code":5} gives -1.
            callback?.callback(if (code == 100012) -2 else -1, null)
        }
    }

    fun start(function: Int,
              sourceLanId: String,
              transLanId: String,
              isTrans: Boolean = true,
              isTts: Boolean = true,
              isMutualTrans: Boolean = false,
              filePath: String,
              callback: BaseCallback<TSTBean>? = null) {
        LogUtils.i(TAG, "start $sourceLanId ; $transLanId")
        this.callback = callback
        isStart = true
        // Opening the event source sends the request, and OkHttp then calls writeTo to stream the
        // body.
        eventSource = factory.newEventSource(createQuest(function, sourceLanId, transLanId, isTrans, isTts, isMutualTrans, filePath), this)
    }

    private fun createQuest(function: Int,
                            sourceLanId: String,
                            transLanId: String,
                            isTrans: Boolean,
                            isTts: Boolean,
                            isMutualTrans: Boolean,
                            filePath: String = ""): Request {
        val body = object:  RequestBody(){
            override fun contentType(): MediaType? {
                return "application/octet-stream".toMediaTypeOrNull()
            }

            // Keeps streaming the file as it grows until stop() clears isStart
            override fun writeTo(sink: BufferedSink) {
                LogUtils.d(TAG, "write start")
                // The file is created if it is absent, so reading can start before any audio has
                // been written.
                FileUtils.createOrExistsFile(filePath)
                val fis = FileInputStream(File(filePath))
                val buf = ByteArray(1024 * 8)
                fis.use {
                    // When read reaches the current end of the file, it returns -1 and nothing is
                    // written. The loop then tries again, so bytes added to the file later are
                    // still sent.
                    while (isStart) {
                        val len = fis.read(buf)
                        if (len != -1) sink.write(buf, 0, len)
                    }
                }
                LogUtils.d(TAG, "write end")
                isWorking = true
            }

        }

        val heads = DeviceChannel.getHeads(function)
        val token = UserDao.getToken()
        // Headers.Builder.add appends values, so a name that is already here and also comes from
        // DeviceChannel is sent twice.
        val builder = Headers.Builder()
                .add("Accept", "*/*")
                .add("Transfer-Encoding", "chunked")
                .add("Content-Type", "application/octet-stream")
                .add("Cache-Control", "no-cache")
                .add("Connection", "Keep-Alive")
                .add("token", token)
        heads.forEach {
            builder.add(it.key, it.value)
        }
        val headers = builder.build()
        val url = DeviceChannel.getSpeechRecognitionUrl(sourceLanId, transLanId, isTrans, isTts, isMutualTrans)
        LogUtils.d(TAG, "url = $url")
        LogUtils.d(TAG, "headers = $headers")
        return Request.Builder()
                .url(url)
                .headers(headers)
                .post(body)
                .build()
    }

    /**
     * stop(false) only ends the upload and keeps the event stream open so remaining results can
     * arrive. stop(true) also cancels the connection.
     */
    fun stop(isCancel: Boolean){
        isStart = false
        if(isCancel){
            try {
                eventSource?.cancel()
            }catch (e:Exception){
                LogUtils.e(TAG, "cancel error ${e.message}")
            }
        }
    }

    fun isWorking() = isWorking

}
