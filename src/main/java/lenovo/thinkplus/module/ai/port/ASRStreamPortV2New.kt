/*
 * Runs one streaming speech-recognition and translation session over an OkHttp WebSocket and
 * reports progress through a single callback. The path is a handshake: start opens the socket,
 * onOpen sends a login message (operationType 1), a login reply of 200 triggers an init message
 * (operationType 2), and an init reply of 200 marks the session connected and starts a 5-second
 * keep-alive. Once connected, sendData streams audio as binary frames, and replies with
 * operationType 8 become recognition or translation results. The OkHttp listener thread and
 * callers share connectState and the two sentence counters. Every BaseCallback call is posted to
 * the main-thread handler.
 */
package lenovo.thinkplus.module.ai.port

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commponent.module.ai.DeviceChannel

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString.Companion.toByteString

import org.json.JSONObject

import java.util.Collections

/**
 * The callback's Int codes match the ASR_STATUS values in AiPortFactory: 0 ready, 1/5
 * final/interim recognition, 2/6 final/interim translation, 3 closed, -1 error, -2 and -3 from the
 * checkArrears and checkTimeout paths.
 */
class ASRStreamPortV2New(private val client: OkHttpClient, private val isReconnect: Boolean) : WebSocketListener() {
    private val TAG = "ASRStreamPortV2New"

    /**
     * STATE_TIMEOUT and STATE_ARREARS are also posted as callback codes (-3 and -2), besides
     * serving as connection states.
     */
    private val STATE_TIMEOUT = -3
    private val STATE_ARREARS = -2
    private val STATE_NOT_CONNECT = -1
    private val STATE_CONNECTING = 0
    private val STATE_CONNECTED = 1

    private val handler = Handler(Looper.getMainLooper())
    /**
     * This is written on the OkHttp listener thread and read by callers of start, sendData and
     * getState, so it is volatile.
     */
    @Volatile
    private var connectState = STATE_NOT_CONNECT
    private var callback: BaseCallback<Pair<Int, String>>? = null
    private var mSwitchLanCallback: ((success: Boolean) -> Unit)? = null

    private var webSocket: WebSocket? = null
    private var fromLanguageId = 0
    private var toLanguageId = 0
    private var projectId = -1
    /**
     * The uuid changes only when start is called with refreshUUid set to true; reconnects reuse
     * it, and destroy resets it to 0.
     */
    private var uuid = 0L
    private var sign = ""
    /**
     * This is the index for the next final recognition sentence. Interim results carry the same
     * index as the sentence they will finalize. It resets only in destroy, so numbering continues
     * across reconnects.
     */
    @Volatile
    private var beforeIndex = 0
    @Volatile
    private var afterIndex = 0
    /**
     * onClosed and destroy set this, and start clears it. While it is true, sendData, reStart and
     * the keep-alive loop do nothing.
     */
    private var isClose = false
    /**
     * These are sockets closed locally after a rejected login or init. Their later onClosed or
     * onFailure is consumed once, so a rejection already reported as -1 does not also report 3.
     */
    private val retiredSockets = Collections.synchronizedSet(HashSet<WebSocket>())

    override fun onOpen(webSocket: WebSocket, response: Response) {
        LogUtils.i(TAG, "onOpen")
        this.webSocket = webSocket
        val param = buildLoginParams()
        webSocket.send(param)
        LogUtils.i(TAG, "send login params")
    }

    /**
     * The arrears and timeout codes are checked before operationType, so they stop processing of
     * any message type. Results are dropped unless the session is connected.
     */
    override fun onMessage(webSocket: WebSocket, text: String) {
        LogUtils.i(TAG, "onMessage: $text")
        val rootObj = JSONObject(text)
        val code = rootObj.getInt("code")
        if (checkArrears(code)) return
        if (checkTimeout(code)) return
        val operationType = rootObj.getInt("operationType")
        if (operationType == 1) {
            handlerLogin(code)
        } else if (operationType == 2) {
            handlerInit(code)
        } else if (operationType == 9) {
            handlerTimeout()
        } else if (operationType == 10) {
            handler.post { handlerSwitchLanguage(code) }
        } else {
            if (connectState != STATE_CONNECTED) return
            if (operationType == 8) {
                handlerMessage(text)
            }
        }
    }

    /**
     * Pending keep-alives and any results still waiting on the handler are discarded before code 3
     * is reported. In the arrears state the state is kept, so reStart and sendData stay blocked.
     */
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        LogUtils.i(TAG, "onClosed")
        if (retiredSockets.remove(webSocket)) return
        if (connectState == STATE_ARREARS) return
        connectState = STATE_NOT_CONNECT
        isClose = true
        handler.removeCallbacksAndMessages(null)
        handler.post { callback?.callback(3, Pair(0,"")) }
    }

    /**
     * Unlike onClosed, this leaves isClose false. That means reStart, or sendData when isReconnect
     * is true, can open a new connection afterwards.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        LogUtils.e(TAG, "onFailure: ${t.message} ")
        if (retiredSockets.remove(webSocket)) return
        connectState = STATE_NOT_CONNECT
        handler.removeCallbacksAndMessages(null)
        handler.post { callback?.callback(-1, Pair(0,"")) }
    }

    /**
     * This handles the login reply. Only 200 moves on to init; any other code closes the socket as
     * rejected and reports -1.
     */
    private fun handlerLogin(code: Int) {
        if (code == 200) {
            LogUtils.i(TAG, "handlerHeader success")
            val param = buildInitParams()
            webSocket?.send(param)
            LogUtils.i(TAG, "send init params: $param")
        } else {
            LogUtils.i(TAG, "handlerHeader fail")
            closeRejectedSocket()
            connectState = STATE_NOT_CONNECT
            handler.removeCallbacksAndMessages(null)
            handler.post { callback?.callback(-1, Pair(0,"")) }
        }
    }

    /**
     * The ready code 0 is posted before the first keep-alive is sent. sendKeepData then
     * reschedules itself.
     */
    private fun handlerInit(code: Int) {
        if (code == 200) {
            connectState = STATE_CONNECTED
            handler.post { callback?.callback(0, Pair(0,"")) }
            sendKeepData()
        } else {
            closeRejectedSocket()
            connectState = STATE_NOT_CONNECT
            handler.removeCallbacksAndMessages(null)
            handler.post { callback?.callback(-1, Pair(0,"")) }
        }
    }

    /**
     * The socket is recorded before close is called so that its close events are recognized as
     * already handled.
     */
    private fun closeRejectedSocket() {
        val ws = webSocket ?: return
        retiredSockets.add(ws)
        ws.close(1000, "")
    }

    private fun handlerMessage(text: String) {
        try {
            val data = JSONObject(text).getJSONObject("data")
            if (data.has("asr_results")) {
                jsonAsr(data)
            } else if (data.has("trans_results")) {
                jsonTrans(data)
            }
        } catch (e: Exception) {
            LogUtils.i(TAG, "handlerMessage: ${e.message}")
        }
    }

    /**
     * The switch-language listener fires at most once: the pending timeout is cancelled and the
     * listener is cleared, so a late reply or timeout finds nothing to call.
     */
    private fun handlerSwitchLanguage(code: Int) {
        LogUtils.d(TAG, "mSwitchLanCallback = ${mSwitchLanCallback == null}")
        handler.removeCallbacks(mSwitchLanguageRunnable)
        mSwitchLanCallback?.invoke(code == 200)
        mSwitchLanCallback = null
    }

    /**
     * Passing 0 makes a timeout report failure, because only 200 counts as success.
     */
    private val mSwitchLanguageRunnable = Runnable{
        LogUtils.i(TAG, "switch language timeout")
        handlerSwitchLanguage(0)
    }

    /**
     * Final text is emitted as code 1 at beforeIndex, after which the index advances; interim text
     * is emitted as code 5 without advancing. For example, interim "he" at 0, interim "hello" at 0
     * and final "hello" at 0 make the next interim use 1. An empty final advances nothing.
     */
    private fun jsonAsr(result: JSONObject) {
        try {
            val asrResult = result.getJSONObject("asr_results")
            val isFinal = asrResult.getBoolean("final_result")
            val text = asrResult.getString("text")
            if (isFinal) {
                val index = asrResult.getInt("sentence_seq")
                if (!TextUtils.isEmpty(text)) {
                    // The index is captured first because the posted lambda runs after the
                    // increment below.
                    val i = beforeIndex
                    LogUtils.d(TAG, "asr final index = $beforeIndex")
                    handler.post { callback?.callback(1, Pair(i, text)) }
                    beforeIndex++
                }
            } else {
                LogUtils.d(TAG, "asr index = $beforeIndex")
                val i = beforeIndex
                handler.post { callback?.callback(5, Pair(i, text)) }
            }
        } catch (e: Exception) {
            LogUtils.i(TAG, "asrResult: ${e.message}")
        }
    }

    /**
     * This mirrors jsonAsr with afterIndex and codes 2 and 6. Here sentence_seq is read before the
     * branch, so a message without it is dropped by the catch.
     */
    private fun jsonTrans(result: JSONObject) {
        try {
            val transResult = result.getJSONObject("trans_results")
            val isFinal = transResult.getBoolean("final_result")
            val text = transResult.getString("text")
            val index = transResult.getInt("sentence_seq")
            if (isFinal) {
                if (!TextUtils.isEmpty(text)) {
                    LogUtils.d(TAG, "trans final index = $afterIndex")
                    val i = afterIndex
                    handler.post { callback?.callback(2, Pair(i, text)) }
                    afterIndex++
                }
            }else{
                LogUtils.d(TAG, "trans index = $afterIndex")
                val i = afterIndex
                handler.post { callback?.callback(6, Pair(i, text)) }
            }
        } catch (e: Exception) {
            LogUtils.i(TAG, "transResult: ${e.message}")
        }
    }

    /**
     * This sets the arrears state, which blocks sendData and reStart, and reports -3. Unlike
     * checkArrears, it does not clear pending handler work.
     */
    private fun checkTimeout(code: Int): Boolean {
        if (code == 100021) {
            LogUtils.i(TAG, "checkTimeout 时间上限")
            connectState = STATE_ARREARS
            handler.post { callback?.callback(STATE_TIMEOUT, Pair(0,"")) }
            return true
        }
        return false
    }

    private fun checkArrears(code: Int): Boolean {
        if (code == 100012) {
            LogUtils.i(TAG, "checkArrears 能量不够")
            connectState = STATE_ARREARS
            handler.removeCallbacksAndMessages(null)
            handler.post { callback?.callback(STATE_ARREARS, Pair(0,"")) }
            return true
        }
        return false
    }

    /**
     * For operationType 9, the state becomes STATE_TIMEOUT and -1 is reported. isValid still
     * returns true in this state, while reStart refuses to reconnect.
     */
    private fun handlerTimeout() {
        connectState = STATE_TIMEOUT
        handler.post { callback?.callback(STATE_NOT_CONNECT, Pair(0,"")) }
    }

    fun setCallback(callback: BaseCallback<Pair<Int, String>>?) {
        this.callback = callback
    }

    /**
     * Calls are ignored while connecting or connected. The parameters are kept for reStart and
     * sendData to reuse. The webSocket field is set only later, in onOpen.
     */
    fun start(from: Int, to: Int, projectId: Int, refreshUUid: Boolean = false, sign: String) {
        if (connectState == STATE_CONNECTING || connectState == STATE_CONNECTED) return
        LogUtils.i(TAG, "start connect from: $from, to: $to, projectId: $projectId, connectState: $connectState refreshUUid:$refreshUUid, sign: $sign")
        this.sign = sign
        fromLanguageId = from
        toLanguageId = to
        this.projectId = projectId
        connectState = STATE_CONNECTING
        isClose = false
        if (refreshUUid) uuid = System.currentTimeMillis()
        val url = DeviceChannel.getRealTimeURL(uuid.toString(), "V2", sign)
        LogUtils.i(TAG, "start connect uuid: $uuid")
        val request = Request.Builder().url(url).build()
        client.newWebSocket(request, this)
    }

    /**
     * Reconnects after 500 ms on the main handler with the stored parameters and the same uuid,
     * unless the session was closed or ended by arrears or timeout.
     */
    fun reStart() {
        LogUtils.d(TAG, "reStart connectState = $connectState ; isClose = $isClose")
        if (connectState == STATE_ARREARS) return
        if (connectState == STATE_TIMEOUT) return
        if (isClose) return
        handler.postDelayed({ start(fromLanguageId, toLanguageId, projectId, sign = sign) }, 500)
    }

    /**
     * Audio is sent only when connected. Otherwise, if isReconnect is true and no connection is
     * under way, the first dropped chunk triggers start.
     */
    fun sendData(data: ByteArray) {
        if (isClose) return
        if (connectState == STATE_ARREARS) return
        if (connectState != STATE_CONNECTED) {
            if (!isReconnect) return
            if (connectState == STATE_CONNECTING) return
            LogUtils.i(TAG, "sendData Auto reconnect")
            start(fromLanguageId, toLanguageId, projectId, sign = sign)
            return
        }
        webSocket?.send(data.toByteString())
    }

    fun setLanguage(from: Int, to: Int, projectId: Int) {
        this.fromLanguageId = from
        this.toLanguageId = to
        this.projectId = projectId
    }

    /**
     * Sends a keep-alive every 5000 ms. The loop ends once the session is no longer connected or
     * closed, or when removeCallbacksAndMessages clears it.
     */
    private fun sendKeepData() {
        if (isClose) return
        if (connectState != STATE_CONNECTED) return
        val param = buildKeepParams()
        webSocket?.send(param)
        handler.postDelayed({ sendKeepData() }, 5000L)
    }

    fun getState(): Int {
        return connectState
    }

    fun isValid(): Boolean {
        return connectState == STATE_CONNECTED || connectState == STATE_TIMEOUT
    }

    fun resume() {
        if (connectState != STATE_CONNECTED) return
        LogUtils.i(TAG, "resume")
        val param = buildResumeParams()
        webSocket?.send(param)
    }

    fun pause() {
        if (connectState != STATE_CONNECTED) return
        LogUtils.i(TAG, "pause")
        val param = buildPauseParams()
        webSocket?.send(param)
    }

    /**
     * Closes with the normal code 1000. onClosed will then post code 3 unless destroy has already
     * cleared the callback.
     */
    fun stop() {
        try {
            webSocket?.close(1000, "")
        } catch (ignore: Exception) {
        }
    }

    /**
     * The end message (operationType 5) is queued before the close. Clearing the callback and
     * setting isClose first means the coming onClosed delivers nothing and nothing reconnects.
     */
    fun destroy() {
        LogUtils.i(TAG, "destroy")
        uuid = 0L
        sendEndSocket()
        callback = null
        mSwitchLanCallback = null
        afterIndex = 0
        beforeIndex = 0
        isClose = true
        handler.removeCallbacksAndMessages(null)
        stop()
    }

    private fun sendEndSocket() {
        val jsonObject = JSONObject()
        jsonObject.put("operationType", "5")
        val jsonStr = jsonObject.toString()
        webSocket?.send(jsonStr)
    }

    private fun buildInitParams(): String {
        val jsonObject = JSONObject()
        jsonObject.put("operationType", "2")
        jsonObject.put("fromLanguageId", fromLanguageId)
        jsonObject.put("toLanguageId", toLanguageId)
        return jsonObject.toString()
    }

    private fun buildResumeParams(): String {
        val jsonObject = JSONObject()
        jsonObject.put("operationType", "3")
        return jsonObject.toString()
    }

    private fun buildPauseParams(): String {
        val jsonObject = JSONObject()
        jsonObject.put("operationType", "4")
        return jsonObject.toString()
    }

    private fun buildKeepParams(): String {
        val jsonObject = JSONObject()
        jsonObject.put("operationType", "6")
        return jsonObject.toString()
    }

    private fun buildSwitchLanguageParams(fromId: Int, toId: Int): String {
        val jsonObject = JSONObject()
        jsonObject.put("operationType", "10")
        jsonObject.put("fromLanguageId", fromId)
        jsonObject.put("toLanguageId", toId)
        return jsonObject.toString()
    }

    /**
     * snCode is read from the cache under a key built from the last device's MAC, and code falls
     * back to an empty string when no last device exists.
     */
    private fun buildLoginParams(): String {
        val jsonObject = JSONObject()
        val headersObj = JSONObject()
        jsonObject.put("operationType", "1")
        jsonObject.put("headers", headersObj)
        headersObj.put("uToken", UserDao.getToken())
        headersObj.put("channelId", DeviceChannel.getChannelId())
        headersObj.put("productId", DeviceChannel.getProductId())
        headersObj.put("modelType", "2")
        headersObj.put("clientType", "2")
        headersObj.put("ruleContentType", projectId)
        headersObj.put("snCode", CacheManager.getString("device_sn${DeviceDao.getLastDeviceMac()}"))
        headersObj.put("code", DeviceDao.getLastDevice()?.code ?: "")
        return jsonObject.toString()
    }
}
