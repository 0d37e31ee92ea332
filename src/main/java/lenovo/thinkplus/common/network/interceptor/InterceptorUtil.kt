package lenovo.thinkplus.common.network.interceptor

import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.host.EvnMgr
import lenovo.thinkplus.common.storage.UserDao
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import java.util.Locale

/**
 * OkHttp 拦截器
 */
object InterceptorUtil {

    private const val TAG = "OKHTTP"

    /**
     * 请求头：登录 token 与语言。Where EvnMgr.localBackend() is set, the request goes to that
     * server instead, keeping its path and query.
     */
    val headWakeInterceptor = Interceptor { chain ->
        val request = chain.request()
        val builder = request.newBuilder()
            .header("token", UserDao.getToken())
            .header("language", Locale.getDefault().language)
        EvnMgr.localBackend()?.let {
            val local = it.toHttpUrl()
            builder.url(request.url.newBuilder().scheme(local.scheme).host(local.host).port(local.port).build())
        }
        chain.proceed(builder.build())
    }

    /**
     * AI 网关：Where EvnMgr.localAi() is set, the request goes to that server instead, keeping its
     * path and query.
     */
    val aiGatewayInterceptor = Interceptor { chain ->
        val request = chain.request()
        val local = EvnMgr.localAi()?.toHttpUrl()
        chain.proceed(if (local == null) request else request.newBuilder()
            .url(request.url.newBuilder().scheme(local.scheme).host(local.host).port(local.port).build()).build())
    }

    /**
     * 日志：请求方法、地址与返回码
     */
    val loggerInterceptor = Interceptor { chain ->
        val request = chain.request()
        val response = chain.proceed(request)
        LogUtils.i(TAG, "${request.method} ${request.url} -> ${response.code}")
        response
    }

    /**
     * 错误处理：HTTP 层失败记录下来，返回交给调用方
     */
    val handleErrorInterceptor = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            LogUtils.e(TAG, "http error ${response.code} ${chain.request().url}")
        }
        response
    }
}
