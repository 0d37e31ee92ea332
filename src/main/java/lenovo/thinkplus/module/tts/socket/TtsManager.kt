/*
 * Starts text-to-speech by building a signed WebSocket URL and passing a new TtsWebSocket listener
 * to a fresh OkHttp client; the listener then streams, saves and plays the audio. The key and
 * secret are read from CacheManager and checked before signing. getAuthUrl signs the host, current
 * date and request line with HMAC-SHA256 keyed by the secret. Only the latest listener is kept in
 * socket, so isPlaying, stop and release act on the last startTts call and do nothing before the
 * first one.
 */
package lenovo.thinkplus.module.tts.socket

import android.text.TextUtils
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.utils.Base64
import lenovo.thinkplus.common.utils.ToastUtils
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

object TtsManager {
    private const val TAG = "TtsManager"

    private var HOST_URL = "https://tts-api.xfyun.cn/v2/tts"

    /**
     * Lazy, so each value is read once on first access; a value stored in CacheManager after that
     * is not seen here.
     */
    private val ttsApiKey:String by lazy { CacheManager.getString("TTS_KEY_ZH") }
    private val ttsApiSecret:String by lazy { CacheManager.getString("TTS_SECRET_ZH") }

    private var socket: TtsWebSocket? = null

    @JvmStatic
    fun startTts(text: String, languageCode:String ,callback: BaseCallback<String>?){
        if (TextUtils.isEmpty(ttsApiKey) || TextUtils.isEmpty(ttsApiSecret)) {
            ToastUtils.showToast("tts api and secret is null")
            return
        }

        val authUrl: String
        try {
            authUrl = getAuthUrl(
                HOST_URL,
                ttsApiKey,
                ttsApiSecret
            )
        }catch (e: Exception){
            LogUtils.e(TAG, "startTts error: ${e.message}")
            return
        }

        // getAuthUrl returns an https URL, so only the scheme is swapped for the WebSocket
        // handshake; the signed query string stays as it is.
        val url = authUrl.replace("http://", "ws://").replace("https://", "wss://")
        val request: Request = Request.Builder().url(url).build()

        val client: OkHttpClient = OkHttpClient.Builder().build()

        val ttsWebSocket = TtsWebSocket(text,languageCode,callback)
        // Replaces the earlier reference, so stop, release and isPlaying reach only this newest
        // request.
        socket = ttsWebSocket
        client.newWebSocket(request, ttsWebSocket)
    }

    /**
     * 鉴权方法
     */
    @Throws(MalformedURLException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
    private fun getAuthUrl(hostUrl: String, apiKey: String, apiSecret: String): String {
        val url: URL = URL(hostUrl)
        // The US locale keeps day and month names in English whatever the device locale is. The
        // same date string is both signed and sent as the date query parameter, so the two must
        // match.
        val format: SimpleDateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
        format.timeZone = TimeZone.getTimeZone("GMT")
        val date: String = format.format(Date())
        // The string to sign has three lines: host, date and request line. This is the order named
        // in the headers field of the authorization value below.
        val builder: StringBuilder =StringBuilder("host: ").append(url.host).append("\n").append(
            "date: "
        ).append(date).append("\n").append("GET ").append(url.path).append(
            " HTTP/1.1"
        )
        val charset: Charset = Charset.forName("UTF-8")
        val mac: Mac = Mac.getInstance("hmacsha256")
        val spec: SecretKeySpec = SecretKeySpec(apiSecret.toByteArray(charset), "hmacsha256")
        mac.init(spec)

        val hexDigits = mac.doFinal(builder.toString().toByteArray(charset))
        //获取签名
        val sha: String? = Base64.getEncoder().encodeToString(hexDigits)

        val authorization = String.format("api_key=\"%s\", algorithm=\"%s\", headers=\"%s\", signature=\"%s\"", apiKey, "hmac-sha256", "host date request-line", sha)
        val httpUrl:HttpUrl? = ("https://" + url.host.toString() + url.path).toHttpUrlOrNull()
        // The authorization string is Base64-encoded again before it is added. Only host and path
        // are reused from hostUrl, so any query it had is dropped.
        return httpUrl!!.newBuilder().
        addQueryParameter(
            "authorization", Base64.getEncoder()
                .encodeToString(authorization.toByteArray(charset))
        ).
        addQueryParameter("date", date).
        addQueryParameter("host", url.host).
        build().toString()

    }

    @JvmStatic
    fun isPlaying(): Boolean{
        var isPlaying = false
        if (socket == null)
            return false
        else
            isPlaying = socket!!.isPlaying()

        return isPlaying
    }

    fun stop(){
        socket?.stop()
    }

    fun release(){
        socket?.release()
    }
}
