/*
 * Streams the translation of one text over server-sent events and passes each result to the
 * caller's callback on the main thread. start cancels any earlier stream and keeps the new
 * EventSource. Each listener method compares the source it is called for with that field, so late
 * events from a replaced stream are dropped. The callback is read into a local before posting, so
 * the main-thread delivery goes to the callback that was held when the event arrived. isWorking is
 * set by start and cleared by a close, a failure or stop(true).
 */
package lenovo.thinkplus.module.ai.port

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commponent.module.ai.DeviceChannel
import lenovo.thinkplus.module.ai.bean.TSTBean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import org.json.JSONObject

/**
 * 文本流式翻译（SSE）：把一段文字发给 DeviceChannel.getTsStreamUrl()，译文按 ASRStreamPort 的状态回调：
 * 0 打开，2 译文，3 结束，-1 异常，-2 余额不足（100012）
 */
class TSStreamPort(private val factory: EventSource.Factory) : EventSourceListener() {
    private val TAG = "TSStreamPort"
    private val handler = Handler(Looper.getMainLooper())
    private val gson = Gson()
    private var eventSource: EventSource? = null
    private var callback: BaseCallback<TSTBean>? = null
    private var isWorking = false

    fun start(projectId: Int, sourceLanId: String, transLanId: String, content: String, isTts: Boolean,
              callback: BaseCallback<TSTBean>? = null) {
        LogUtils.i(TAG, "start $sourceLanId ; $transLanId")
        // The old stream is cancelled first so only one stream is live, and any of its later
        // events fail the identity check in the listener methods.
        eventSource?.cancel()
        this.callback = callback
        isWorking = true
        val body = JSONObject()
            .put("fromLanguageId", sourceLanId)
            .put("toLanguageId", transLanId)
            .put("content", content)
            .put("ttsFlag", isTts)
            .toString().toRequestBody("application/json".toMediaTypeOrNull())
        val builder = Request.Builder().url(DeviceChannel.getTsStreamUrl())
            .header("Accept", "text/event-stream")
            .header("token", UserDao.getToken())
        // These project headers are set after the token, and OkHttp's header() replaces a
        // same-named value, so a "token" entry here would win.
        DeviceChannel.getHeads(projectId).forEach { builder.header(it.key, it.value) }
        eventSource = factory.newEventSource(builder.post(body).build(), this)
    }

    override fun onOpen(eventSource: EventSource, response: Response) {
        if (eventSource !== this.eventSource) return
        val cb = callback
        handler.post { cb?.callback(0, null) }
    }

    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
        LogUtils.i(TAG, "onEvent: $data")
        if (eventSource !== this.eventSource) return
        // The stream's start and end markers carry no JSON, so they are skipped instead of being
        // parsed.
        if (data == "[start]" || data == "[end]") return
        val bean = try {
            gson.fromJson(data, TSTBean::class.java)
        } catch (e: Exception) {
            LogUtils.e(TAG, "gson error = ${e.message}")
            null
        }
        val cb = callback
        handler.post {
            // An event whose dataType is neither 2 nor 4 posts nothing at all.
            when {
                bean == null -> cb?.callback(-1, null)
                bean.dataType == 2 -> cb?.callback(2, bean)
                bean.dataType == 4 -> cb?.callback(if (bean.code == 100012) -2 else -1, null)
            }
        }
    }

    override fun onClosed(eventSource: EventSource) {
        if (eventSource !== this.eventSource) return
        isWorking = false
        val cb = callback
        handler.post { cb?.callback(3, null) }
    }

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        LogUtils.i(TAG, "onFailure: ${t?.message}")
        if (eventSource !== this.eventSource) return
        isWorking = false
        val code = try {
            // A missing body becomes "", which JSONObject rejects, so code falls back to 0 and the
            // caller gets -1. A body such as {"code":100012} gives -2.
            JSONObject(response?.body?.string() ?: "").optInt("code")
        } catch (e: Exception) {
            0
        }
        val cb = callback
        handler.post { cb?.callback(if (code == 100012) -2 else -1, null) }
    }

    /**
     * isCancel 为 true 时断开流，不再回调
     */
    fun stop(isCancel: Boolean) {
        // When isCancel is false nothing changes and the stream keeps reporting.
        if (isCancel) {
            callback = null
            eventSource?.cancel()
            isWorking = false
        }
    }

    fun isWorking() = isWorking
}
