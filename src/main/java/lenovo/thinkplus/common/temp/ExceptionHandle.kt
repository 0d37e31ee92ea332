package lenovo.thinkplus.common.temp

import com.google.gson.JsonParseException
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

/**
 * Turns whatever a request threw into a ResponseThrowable with a code and a message to show.
 */
object ExceptionHandle {
    const val UNKNOWN = 1000
    const val PARSE_ERROR = 1001
    const val NETWORK_ERROR = 1002
    const val TIMEOUT_ERROR = 1003

    class ResponseThrowable(val code: Int, val errMsg: String, cause: Throwable? = null) :
        Exception(errMsg, cause)

    @JvmStatic
    fun handleException(e: Throwable): ResponseThrowable = when (e) {
        is ResponseThrowable -> e
        // HTTP status errors keep the status as their code.
        is HttpException -> ResponseThrowable(e.code(), "Network error (${e.code()})", e)
        is JsonParseException, is JSONException, is ParseException ->
            ResponseThrowable(PARSE_ERROR, "Data parse error", e)
        is SocketTimeoutException -> ResponseThrowable(TIMEOUT_ERROR, "Connection timed out", e)
        is ConnectException, is UnknownHostException ->
            ResponseThrowable(NETWORK_ERROR, "Network connection failed", e)
        else -> ResponseThrowable(UNKNOWN, e.message ?: "Unknown error", e)
    }
}
