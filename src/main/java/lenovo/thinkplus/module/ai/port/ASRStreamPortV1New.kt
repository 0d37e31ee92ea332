/*
 * Runs a streaming speech-recognition and translation session over an OkHttp WebSocket. start
 * opens the socket, onOpen sends a login message, a 200 login reply triggers an init message
 * carrying the language ids, and a 200 init reply marks the session connected, reports 0 and
 * starts a keepalive. While connected, sendData streams raw audio and operationType 8 replies
 * become recognition or translation results, posted to the callback on the main thread as a code
 * plus an (index or languageId, text) pair. connectState is shared between OkHttp's listener
 * thread and callers and gates every outgoing message.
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

class ASRStreamPortV1New(private val client: OkHttpClient, private val isReconnect: Boolean) : WebSocketListener() {

    private val TAG = "ASRStreamPortV1New"

    /**
     * connectState values; STATE_ARREARS is also set by checkTimeout, and while it holds, sendData
     * drops audio instead of reconnecting and onClosed reports nothing.
     */
    private val STATE_ARREARS = -2
    private val STATE_NOT_CONNECT = -1
    private val STATE_CONNECTED = 1
    private var STATE_CONNECTING = 0


    /**
     * Assigned in onOpen rather than in start, so it stays null until the handshake succeeds and
     * earlier sends are skipped by the safe calls.
     */
    private var webSocket: WebSocket? = null
    /**
     * Every callback and timer is posted to the main looper; destroy clears all pending posts on
     * it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Sent as ruleContentType in the login headers and kept so that auto-reconnect in sendData can
     * call start again with it.
     */
    private var projectId = -1

    private var fromLanguageId = 0
    private var toLanguageId = 0

    /**
     * Written on OkHttp's listener thread and read by callers on other threads.
     */
    @Volatile
    private var connectState: Int = STATE_NOT_CONNECT

    /**
     * beforeIndex and afterIndex number final recognition and translation sentences; the first
     * increment gives 0, and only destroy resets them, so indexes continue across reconnects.
     */
    @Volatile
    private var beforeIndex = -1

    @Volatile
    private var afterIndex = -1

    /**
     * Set by destroy and cleared by start; while true, sendData drops data and switchLanguage
     * answers true at once.
     */
    private var isClose = false

    private var callback: BaseCallback<Pair<Int, String>>? = null

    private var mSwitchLanCallback: ((Boolean) -> Unit)? = null

    /**
     * Passed to DeviceChannel.getAsrURL; it keeps its value across start calls unless refreshUUid
     * is true, and destroy zeroes it.
     */
    private var uuid: Long = 0
    /**
     * Holds sockets closed by closeRejectedSocket, whose later close or failure events must not be
     * reported again.
     */
    private val retiredSockets = Collections.synchronizedSet(HashSet<WebSocket>())

    override fun onOpen(webSocket: WebSocket, response: Response) {
        LogUtils.i(TAG, "onOpen")
        this.webSocket = webSocket
        val loginParams = buildLoginParams()
        webSocket.send(loginParams)
        LogUtils.i(TAG, "send login params")
    }

    /**
     * Arrears and timeout codes are checked before operationType. Login (1), init (2) and switch
     * (10) replies are handled in any state, while results (8) are dropped unless connected. A
     * message without integer code or operationType makes JSONObject throw, and this method does
     * not catch it.
     */
    override fun onMessage(webSocket: WebSocket, text: String) {
        LogUtils.i(TAG, "onMessage: $text")
        val jsonObject = JSONObject(text)
        val code = jsonObject.getInt("code")
        if (checkArrears(code)) {
            return
        }
        if (checkTimeout(code)) {
            return
        }
        val operationType = jsonObject.getInt("operationType")
        if (operationType == 1) {
            handlerLogin(code)
            return
        }
        if (operationType == 2) {
            handlerInit(code)
            return
        }

        if (operationType == 10) {
            // Posted so the timeout removal and the one-shot callback run on the main thread, the
            // same thread that scheduled the timeout.
            handler.post { handlerSwitchLanguage(code) }
            return
        }

        if (connectState != STATE_CONNECTED) {
            return
        }

        when (operationType) {
            8 -> {
                handlerMessage(text)
            }
        }
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        LogUtils.i(TAG, "onClosed")
        // A rejected socket already reported -1, so its close event is consumed here without a
        // second report.
        if (retiredSockets.remove(webSocket)) return
        if (connectState == STATE_ARREARS) {
            return
        }
        connectState = STATE_NOT_CONNECT
        handler.post { callback?.callback(3, 0 to "") }
    }

    /**
     * Unlike onClosed, this also overwrites STATE_ARREARS, so a later sendData with isReconnect
     * may start again.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        LogUtils.e(TAG, "onFailure: ${t.message} ")
        if (retiredSockets.remove(webSocket)) return
        connectState = STATE_NOT_CONNECT
        handler.post { callback?.callback(-1, 0 to "") }
    }


    private fun handlerLogin(code: Int) {
        if (code == 200) {
            LogUtils.i(TAG, "handlerHeader success")
            val initParams = buildInitParams()
            webSocket?.send(initParams)
            LogUtils.i(TAG, "send init params: $initParams")
        } else {
            LogUtils.i(TAG, "handlerHeader fail")
            connectState = STATE_NOT_CONNECT
            closeRejectedSocket()
            handler.post { callback?.callback(-1, 0 to "") }
        }
    }


    private fun handlerInit(code: Int) {
        if (code == 200) {
            connectState = STATE_CONNECTED
            handler.post { callback?.callback(0, 0 to "") }
            // Re-posts itself every 5 seconds while connected, until destroy() clears the handler.
            handler.post(mKeepRunnable)
        } else {
            connectState = STATE_NOT_CONNECT
            closeRejectedSocket()
            handler.post { callback?.callback(-1, 0 to "") }
        }
    }


    /**
     * The socket is added to retiredSockets before close, so its close or failure callback cannot
     * race past the check; connectState is left as the caller set it.
     */
    private fun closeRejectedSocket() {
        val ws = webSocket ?: return
        retiredSockets.add(ws)
        ws.close(1000, "")
    }

    /**
     * The text is parsed again; if both keys are present, asr_results wins.
     */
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
     * Called by the server reply and by the timeout runnable with 0, so a timeout reports false.
     * Removing the runnable and nulling the callback keep the callback from firing twice.
     */
    private fun handlerSwitchLanguage(code: Int) {
        LogUtils.d(TAG, "mSwitchLanCallback = ${mSwitchLanCallback == null}")
        handler.removeCallbacks(mSwitchLanguageRunnable)
        mSwitchLanCallback?.invoke(code == 200)
        mSwitchLanCallback = null
    }

    /**
     * A final non-empty text posts code 1 with the next index (the first after destroy is 0); a
     * partial text posts 5 with -1; an empty final text is dropped without using an index.
     */
    private fun jsonAsr(result: JSONObject) {
        try {
            val jsonObject = result.getJSONObject("asr_results")
            val finalData = jsonObject.getBoolean("final_result")
            val resultText = jsonObject.getString("text")
            if (finalData) {
                jsonObject.getInt("sentence_seq")
                if (!TextUtils.isEmpty(resultText)) {
                    beforeIndex++
                    val index = beforeIndex
                    handler.post { callback?.callback(1, index to resultText) }
                }
            } else {
                handler.post { callback?.callback(5, -1 to resultText) }
            }
        } catch (e: Exception) {
            LogUtils.i(TAG, "asrResult: ${e.message}")
        }
    }

    /**
     * Server code 100012 ends handling of the message and reports -2.
     */
    private fun checkArrears(code: Int): Boolean {
        if (code == 100012) {
            LogUtils.i(TAG, "checkArrears 能量不够")
            connectState = STATE_ARREARS
            handler.post { callback?.callback(STATE_ARREARS, 0 to "") }
            return true
        }
        return false
    }

    /**
     * Reuses STATE_ARREARS, blocking audio and close reports, but reports -3 instead of -2.
     */
    private fun checkTimeout(code: Int): Boolean {
        if (code == 100021) {
            LogUtils.i(TAG, "checkTimeout 时间上限")
            connectState = STATE_ARREARS
            handler.post { callback?.callback(-3, 0 to "") }
            return true
        }
        return false
    }

    /**
     * A final non-empty translation posts two callbacks in order: 2 with its index, then 7 with a
     * language id. A partial one posts 6 with -1.
     */
    private fun jsonTrans(result: JSONObject) {
        try {
            val jsonObject = result.getJSONObject("trans_results")
            val finalData = jsonObject.getBoolean("final_result")
            val resultText = jsonObject.getString("text")
            jsonObject.getInt("sentence_seq")
            if (finalData) {

                if (!TextUtils.isEmpty(resultText)) {
                    afterIndex++
                    val index = afterIndex
                    handler.post { callback?.callback(2, index to resultText) }

                    // Uses the id in the message when present, otherwise toLanguageId; for
                    // example, no languageId and toLanguageId 3 gives 7 with 3.
                    val languageId = if (jsonObject.has("languageId")) jsonObject.optInt("languageId") else toLanguageId

                    handler.post { callback?.callback(7, languageId to resultText) }
                }
            } else {
                handler.post { callback?.callback(6, -1 to resultText) }
            }

        } catch (e: Exception) {
            LogUtils.i(TAG, "transResult: ${e.message}")
        }
    }

    fun setCallback(callback: BaseCallback<Pair<Int, String>>?) {
        this.callback = callback
    }

    /**
     * Does nothing while connecting or connected; the outcome arrives later through the callback
     * as 0 or -1.
     */
    fun start(from: Int, to: Int, projectId: Int, refreshUUid: Boolean = false) {
        if (connectState == STATE_CONNECTING || connectState == STATE_CONNECTED) {
            return
        }
        LogUtils.i(TAG, "start connect from: $from, to: $to, projectId: $projectId, connectState: $connectState refreshUUid:$refreshUUid")
        fromLanguageId = from
        toLanguageId = to
        this.projectId = projectId
        connectState = STATE_CONNECTING
        isClose = false
        if (refreshUUid) {
            uuid = System.currentTimeMillis()
        }
        // Unless refreshUUid was ever true, or after destroy, the uuid sent here is 0.
        val asrURL = DeviceChannel.getAsrURL(uuid.toString(), "V3")
        LogUtils.i(TAG, "start connect uuid: $uuid " + asrURL)
        val request = Request.Builder().url(asrURL).build()
        client.newWebSocket(request, this)
    }

    /**
     * When not connected and isReconnect is true, the first frame starts a reconnect with the
     * saved parameters and is itself discarded, as are frames sent while connecting.
     */
    fun sendData(data: ByteArray) {
        if (isClose) {
            return
        }
        if (connectState == STATE_ARREARS) {
            return
        }
        if (connectState != STATE_CONNECTED) {
            if (!isReconnect) {
                return
            }
            if (connectState == STATE_CONNECTING) {
                return
            }
            LogUtils.i(TAG, "sendData  Auto reconnect")
            start(fromLanguageId, toLanguageId, projectId)
            return
        }
        webSocket?.send(data.toByteString())
    }

    /**
     * Only affects the next init message, which is sent after a later start.
     */
    fun setLanguage(from: Int, to: Int) {
        fromLanguageId = from
        toLanguageId = to
    }

    /**
     * Sends the switch only when connected and waits up to 15 seconds for the reply. It does not
     * update fromLanguageId or toLanguageId, so a reconnect uses the values from start or
     * setLanguage.
     */
    fun switchLanguage(from: Int, to: Int, callback: (Boolean) -> Unit) {
        mSwitchLanCallback = callback
        if (isClose) {
            LogUtils.d(TAG, "switchLanguage isClose is true")
            callback.invoke(true)
            return
        }
        if (connectState != STATE_CONNECTED) {
            LogUtils.d(TAG, "connectState = $connectState")
            callback.invoke(true)
            return
        }
        val switchLanguageData = buildSwitchLanguageParams(from, to)
        LogUtils.d(TAG, "switchLanguage = $switchLanguageData")
        webSocket?.send(switchLanguageData)
        handler.postDelayed(mSwitchLanguageRunnable, 15 * 1000)
    }


    private val mSwitchLanguageRunnable = Runnable {
        LogUtils.i(TAG, "switch language timeout")
        handlerSwitchLanguage(0)
    }

    private val mKeepRunnable = Runnable { sendKeepData() }

    /**
     * Removing before posting keeps a single pending keepalive; the loop stops at the first tick
     * after the connection is lost.
     */
    private fun sendKeepData() {
        if (connectState != STATE_CONNECTED) {
            return
        }
        webSocket?.send(buildKeepParams())
        handler.removeCallbacks(mKeepRunnable)
        handler.postDelayed(mKeepRunnable, 5 * 1000)
    }

    fun getState(): Int {
        return connectState
    }

    /**
     * resume and pause send only while connected and get no reply handling.
     */
    fun resume() {
        if (connectState != STATE_CONNECTED) {
            return
        }
        LogUtils.i(TAG, "resume")
        webSocket?.send(buildResumeParams())
    }

    fun pause() {
        if (connectState != STATE_CONNECTED) {
            return
        }
        LogUtils.i(TAG, "pause")
        webSocket?.send(buildPauseParams())
    }

    /**
     * A normal close; onClosed later posts 3 unless destroy has already cleared the callback.
     */
    fun stop() {
        try {
            webSocket?.close(1000, "")
        } catch (e: Exception) {
        }
    }

    /**
     * The end message is sent before the socket closes, and the callback is cleared before stop so
     * the resulting onClosed reports nothing.
     */
    fun destroy() {
        LogUtils.i(TAG, "destroy")
        uuid = 0
        sendEndSocket()
        callback = null
        mSwitchLanCallback = null
        afterIndex = -1
        beforeIndex = -1
        isClose = true
        handler.removeCallbacksAndMessages(null)
        stop()
    }

    private fun sendEndSocket() {
        val jsonObject = JSONObject()
        jsonObject.put("operationType", "5")
        val string = jsonObject.toString()
        webSocket?.send(string)
    }

    /**
     * Outgoing operationType values are strings, but replies are read with getInt.
     */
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
     * The login headers come from the stored user token, the device channel, the serial cached
     * under the last device MAC, and the last device's code, or an empty string when there is
     * none.
     */
    private fun buildLoginParams(): String {
        val jsonObject = JSONObject()
        val headers = JSONObject()
        jsonObject.put("operationType", "1")
        jsonObject.put("headers", headers)


        headers.put("uToken", UserDao.getToken())
        headers.put("channelId", DeviceChannel.getChannelId())
        headers.put("productId", DeviceChannel.getProductId())
        headers.put("modelType", "2")
        headers.put("clientType", "2")
        headers.put("ruleContentType", projectId)
        headers.put("snCode", CacheManager.getString("device_sn" + DeviceDao.getLastDeviceMac()))
        headers.put("code", DeviceDao.getLastDevice()?.code ?: "")

        return jsonObject.toString()
    }

}
