/*
 * Builds Retrofit service proxies for many backend hosts and hands them out through one shared
 * instance reached by getInstance. A service property calls createRetrofit, which wraps a client
 * from getOkHttpClient (timeouts, three interceptors and, unless filterUrl lists the base URL,
 * certificate pins for its host) with a Gson converter and an RxJava2 call adapter. Three Retrofit
 * objects are built eagerly when the instance is constructed and shared by several services. Most
 * other services are built lazily on first access, each with its own Retrofit and OkHttpClient.
 * Kotlin runs property initializers and the init block in declaration order, so the Gson
 * type-error callback is registered after those three eager Retrofits are built.
 */
package lenovo.thinkplus.common.network

import android.text.TextUtils
import com.hjq.gson.factory.GsonFactory
import java.util.concurrent.TimeUnit
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.api.AccountService
import lenovo.thinkplus.common.network.api.AiGcService
import lenovo.thinkplus.common.network.api.AliService
import lenovo.thinkplus.common.network.api.AliiotService
import lenovo.thinkplus.common.network.api.BiService
import lenovo.thinkplus.common.network.api.BreathService
import lenovo.thinkplus.common.network.api.CourseService
import lenovo.thinkplus.common.network.api.DeviceService
import lenovo.thinkplus.common.network.api.EBookService
import lenovo.thinkplus.common.network.api.FriendService
import lenovo.thinkplus.common.network.api.GptService
import lenovo.thinkplus.common.network.api.GuardService
import lenovo.thinkplus.common.network.api.HealthService
import lenovo.thinkplus.common.network.api.LocalMusicService
import lenovo.thinkplus.common.network.api.MallService
import lenovo.thinkplus.common.network.api.MedalService
import lenovo.thinkplus.common.network.api.MenuWallpaperService
import lenovo.thinkplus.common.network.api.MusicLibraryService
import lenovo.thinkplus.common.network.api.MyApService
import lenovo.thinkplus.common.network.api.OperateService
import lenovo.thinkplus.common.network.api.OtherService
import lenovo.thinkplus.common.network.api.PersonalRingService
import lenovo.thinkplus.common.network.api.ScanLoginService
import lenovo.thinkplus.common.network.api.SportService
import lenovo.thinkplus.common.network.api.SystemService
import lenovo.thinkplus.common.network.api.TtsService
import lenovo.thinkplus.common.network.api.UserService
import lenovo.thinkplus.common.network.api.VideoService
import lenovo.thinkplus.common.network.api.WKAiSignService
import lenovo.thinkplus.common.network.api.WeChatCallsService
import lenovo.thinkplus.common.network.api.WearFitService
import lenovo.thinkplus.common.network.api.WeatherService
import lenovo.thinkplus.common.network.api.XunfeiService
import lenovo.thinkplus.common.network.host.Host
import lenovo.thinkplus.common.network.interceptor.InterceptorUtil
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 *  Retrofit API管理类
 *  接口均基于 Rxjava2+Retrofit+okhttp 封装
 */
class RetrofitManager {

    /**
     * 主服务
     */
    private val retrofitWake = createRetrofit(Host.mainHost)

    /**
     * Shares retrofitWake with the account, guard, user, device, system, Ali, Xunfei and aliiot
     * services, so all of them use one OkHttpClient and one connection pool.
     */
    val apiWake: WearFitService by lazy { retrofitWake.create(WearFitService::class.java) }

    /**
     * 账号服务
     */
    private val retrofitAccount = createRetrofit(Host.accountHost)

    /**
     * Same interface as apiAccount but bound to Host.accountHost instead of Host.mainHost, so the
     * host that serves a call depends on which property the caller picks.
     */
    val apiPreAccount: AccountService by lazy { retrofitAccount.create(AccountService::class.java) }

    val apiAccount: AccountService by lazy { retrofitWake.create(AccountService::class.java) }

    val apiGuard: GuardService by lazy { retrofitWake.create(GuardService::class.java) }

    /**
     * 好友服务
     */
    private val retrofitFriend = createRetrofit(Host.friendHost)

    val apiFriend: FriendService by lazy { retrofitFriend.create(FriendService::class.java) }

    /**
     * 用户服务接口
     */
    val apiUser: UserService by lazy { retrofitWake.create(UserService::class.java) }

    /**
     * 设备功能接口
     */
    val apiDevice: DeviceService by lazy { retrofitWake.create(DeviceService::class.java) }

    /**
     * 系统服务接口
     */
    val apiSystem: SystemService by lazy { retrofitWake.create(SystemService::class.java) }

    /**
     * 健康服务接口
     */
    val apiHealth: HealthService by lazy { createRetrofit(Host.healthHost).create(HealthService::class.java) }

    /**
     * 运动服务接口
     */
    val apiSport: SportService by lazy { createRetrofit(Host.sportHost).create(SportService::class.java) }

    /**
     * 课程服务接口
     */
    val apiWakeTrain: CourseService by lazy { createRetrofit(Host.courseHost).create(CourseService::class.java) }

    /**
     * 事件BI服务接口
     */
    val apiWakeEvent: BiService by lazy { createRetrofit(Host.biHost).create(BiService::class.java) }

    /**
     * 运营服务接口
     */
    val apiOperate: OperateService by lazy { createRetrofit(Host.operateHost).create(OperateService::class.java) }

    /**
     * Same interface as apiWake, built on its own client for Host.alipBindHost, so a call on it
     * reaches the bind host, not the main one.
     */
    val apiAlpBind: WearFitService by lazy { createRetrofit(Host.alipBindHost).create(WearFitService::class.java) }

    /**
     * 呼吸服务接口
     */
    val apiBreath: BreathService by lazy { createRetrofit(Host.breathHost).create(BreathService::class.java) }

    /**
     * 勋章服务接口
     */
    val apiMedal: MedalService by lazy { createRetrofit(Host.medalHost).create(MedalService::class.java) }

    /**
     * 商城服务接口
     */
    val apiMall: MallService by lazy { createRetrofit(Host.mallHost).create(MallService::class.java) }

    /**
     * 扫码登录服务接口
     */
    val apiScanLogin: ScanLoginService by lazy { createRetrofit(Host.scanLoginHost).create(ScanLoginService::class.java) }

    /**
     * Each by lazy block that calls createRetrofit builds a separate client even when the host
     * repeats, so MyAp, Other, MenuWallpaper, MusicLibrary, EBook and Video open six clients for
     * Host.clusterHost.
     */
    val apiMyApService: MyApService by lazy { createRetrofit(Host.clusterHost).create(MyApService::class.java) }

    /**
     * 其他服务接口
     */
    val apiOther: OtherService by lazy { createRetrofit(Host.clusterHost).create(OtherService::class.java) }

    val apiMenuWallpaper: MenuWallpaperService by lazy {
        createRetrofit(Host.clusterHost).create(
            MenuWallpaperService::class.java
        )
    }

    /**
     * 百度智能云服务接口
     */
    val apiBaiduAiGc: AiGcService by lazy { createRetrofit(Host.BaseHost).create(AiGcService::class.java) }

    // 百度GPT服务接口
    val apiBaiduGpt: GptService by lazy { createRetrofit(Host.mainHost).create(GptService::class.java) }

    /**
     * 本地音乐服务接口
     */
    val apiLocalMusic: LocalMusicService by lazy { createRetrofit(Host.breathHost).create(LocalMusicService::class.java) }

    /**
     * 私人铃声服务接口
     */
    val apiPersonalRing: PersonalRingService by lazy { createRetrofit(Host.breathHost).create(PersonalRingService::class.java) }

    /**
     * 曲库服务接口
     */
    val apiMusicLibrary: MusicLibraryService by lazy { createRetrofit(Host.clusterHost).create(MusicLibraryService::class.java) }

    /**
     * 阿里服务接口
     */
    val apiAli: AliService by lazy { retrofitWake.create(AliService::class.java) }

    /**
     * 电子书服务接口
     */
    val apiEBook: EBookService by lazy { createRetrofit(Host.clusterHost).create(EBookService::class.java) }

    /**
     * 讯飞服务接口
     */
    val apiXunfei: XunfeiService by lazy { retrofitWake.create(XunfeiService::class.java) }

    /**
     * 视频服务接口
     */
    val apiVideo: VideoService by lazy { createRetrofit(Host.clusterHost).create(VideoService::class.java) }

    /**
     * 阿里云物联网平台服务接口
     */
    val aliiot: AliiotService by lazy { retrofitWake.create(AliiotService::class.java) }

    /**
     * 天气服务接口
     */
    val apiWeather: WeatherService by lazy { createRetrofit("https://service-one.example/api/").create(WeatherService::class.java) }

    /**
     * 微信来电服务接口
     */
    val weChatCalls: WeChatCallsService by lazy { createRetrofit(Host.wechatCallsHost).create(WeChatCallsService::class.java) }

    /**
     * tts服务接口
     */
    val apiVoice: TtsService by lazy { createRetrofit("https://service-two.example/").create(TtsService::class.java) }

    /**
     * AI签名服务接口
     */
    val apiWkAiSign: WKAiSignService by lazy { createRetrofit(Host.BASE_URL).create(WKAiSignService::class.java) }

    companion object {

        /**
         * JvmStatic lets Java callers write RetrofitManager.getInstance() without going through
         * Companion.
         */
        @JvmStatic
        fun getInstance(): RetrofitManager {
            return SingletonHolder.INSTANCE
        }
    }

    /**
     * The holder object is initialized on its first access, which comes from getInstance, and the
     * JVM runs that initialization once. So the manager is built lazily and only once, even when
     * threads race.
     */
    private object SingletonHolder {
        val INSTANCE = RetrofitManager()
    }

    private fun createRetrofit(baseUrl: String): Retrofit {
        // The converter uses the shared GsonFactory instance, so the callback set in init applies
        // only as far as that instance consults it when parsing.
        val retrofit = Retrofit.Builder()
            .client(getOkHttpClient(baseUrl))
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.getSingletonGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        return retrofit
    }

    private fun getOkHttpClient(baseUrl: String): OkHttpClient {
        // Connects may take up to 60 s, while reads and writes time out after 30 s. OkHttp runs
        // these application interceptors in the order they are added, so the logger sees the
        // headers that the header interceptor has already added.
        val builder = OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(InterceptorUtil.headWakeInterceptor)//请求头拦截器
            .addInterceptor(InterceptorUtil.loggerInterceptor)//日志拦截器
            .addInterceptor(InterceptorUtil.handleErrorInterceptor)//错误处理拦截器
        // filterUrl checks the full base URL string, while pins are keyed by host. An exempt URL
        // gets no pinner at all.
        if (!filterUrl(baseUrl)) {
            val certificatePinner = generateCertificatePinner(baseUrl)
            if (certificatePinner != null) {
                // When no pinner is returned, the client keeps OkHttp's default certificate checks
                // and adds no pins.
                builder.certificatePinner(certificatePinner)
            }
        }
        return builder.build()
    }

    /**
     * Takes the host part of the base URL and pins it to six SHA-256 public-key hashes. OkHttp
     * accepts a connection when any certificate in the served chain matches any of these pins.
     */
    private fun generateCertificatePinner(baseUrl: String): CertificatePinner? {
        val url = baseUrl.substringAfter("https://").substringBefore("/")
        LogUtils.i("Retrofit", "generateCertificatePinner host $url")
        // Empty and plain-HTTP base URLs get no pinner, because there is no TLS host to pin.
        if (TextUtils.isEmpty(url) || url == "http:") {
            return null
        } else {
            return CertificatePinner.Builder()
                .add(url,"sha256/yNCZ5waLkGVfyxbLC4hdrhrvDTog0f0BYqVB3ngRZXk=")
                .add(url,"sha256/7LcB5Z8ATVz4rcQtIY5xJir8/+F3e/HPi8IDdCnjCaE=")
                .add(url,"sha256/0cRTd+vc1hjNFlHcLgLCHXUeWqn80bNDH/bs9qMTSPo=")
                .add(url,"sha256/T0Kg1MdbmsJvbGmTeZZ/yulYvCd6NEmxppAouoBWWyc=")
                .add(url, "sha256/JPyJNq9afi4Kt0qCuo1cPvLWaDNsRK6r1s9oydThQJQ=")
                .add(url, "sha256/ElXKvoFS+mTflC96R0F+KflsHOEb+MhOy+KBXMEoCBA=")
                .build()
        }
    }

    /**
     * 过滤不需要进行证书固定的地址
     */
    private fun filterUrl(baseUrl: String): Boolean {
        // Entries must match the base URLs passed to createRetrofit exactly, trailing slash
        // included. The weather and TTS URLs used above appear here, so they skip pinning.
        val urls = listOf(
            "https://service-one.example/api/",
            "https://api.map.baidu.com/",
            "https://service-two.example/",
            "https://service-three.example/"
        )
        return baseUrl in urls
    }

    init {
        // Logs the declared type, the field name and the JSON token the server actually sent
        // whenever a field's type does not match.
        GsonFactory.setJsonCallback { typeToken, fieldName, jsonToken ->
            LogUtils.e("OKHTTP", "类型解析异常：$typeToken#$fieldName，后台返回的类型为：$jsonToken")
        }
    }
}
