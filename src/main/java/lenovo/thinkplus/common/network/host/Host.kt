/*
 * Collects the base URLs that network clients use for each backend service, as fields of one
 * singleton. Most are lazy, so each test-or-production choice reads EvnMgr.isTest() on first
 * access only and keeps that value for the life of the process. A later change of environment does
 * not affect a host that has already been read. Several test hosts fall back to BASE_URL.
 */
package lenovo.thinkplus.common.network.host

object Host {

    val BASE_URL =
        "https://api.vendor.example/"

    //账户地址
    val accountHost = "https://account.partner.example/"

    //大后台服务接口
    val mainHost by lazy { "https://api.vendor.example/base/" }

    //数据上报服务接口
    val biHost by lazy {
        // Test builds send tracking data to a beta path, and all other builds to the tracking
        // host.
        if (EvnMgr.isTest())
        "https://beta.cloud.example/apitest/tracking/"
    else "https://tracking.cloud.example/"
    }


    /**
     * A custom getter with no backing field, so the literal is returned on every access and no
     * environment check applies.
     */
    val aiHost: String
        get() = "https://gateway.cloud.example/"

    val aiASRHost: String
        get() = "wss://gateway.cloud.example/"

    //健康服务接口
    val healthHost by lazy { "${BASE_URL}health/" }

    //运动服务接口
    val sportHost by lazy { "${BASE_URL}sport/" }

    //规则配置接口
    val operateHost by lazy {
        // In test the bare BASE_URL is used with no service path appended, unlike courseHost,
        // which adds "course/".
        if (EvnMgr.isTest()) BASE_URL
        else "https://operate.cloud.example/"
    }

    //课程服务接口
    val courseHost by lazy {
        if (EvnMgr.isTest()) "${BASE_URL}course/"
        else "https://course.cloud.example/"
    }

    //日程服务接口
    val scheduleHost by lazy {
        if (EvnMgr.isTest()) "${BASE_URL}"
        else "https://schedule.cloud.example/"
    }

    //支付宝绑定接口
    val alipBindHost by lazy {
        if (EvnMgr.isTest()) "https://beta.cloud.example/apitest/zfbMac/"
        else "https://zfbmac.cloud.example/"
    }

    //勋章服务接口
    val medalHost by lazy {
        if (EvnMgr.isTest()) "${BASE_URL}"
        else "https://medal.cloud.example/"
    }

    //呼吸训练接口
    val breathHost by lazy {
        if (EvnMgr.isTest()) "${BASE_URL}"
        else "https://api.vendor.example/"
    }

    //云商城接口
    val mallHost by lazy {
        if (EvnMgr.isTest()) "${BASE_URL}"
        else "https://mall.cloud.example/"
    }

    //扫码登录
    val scanLoginHost by lazy {
        if (EvnMgr.isTest()) "${BASE_URL}"
        else "https://health-monitor.cloud.example/"
    }

    //头条
    val headlinesHost by lazy {
        if (EvnMgr.isTest()) "${BASE_URL}"
        else "https://health-news.cloud.example/"
    }

    //群聊
    val clusterHost by lazy {
          if(EvnMgr.isTest()) "${BASE_URL}"
           else "${BASE_URL}"
    }

    //AI接口基础地址
    const val VoiceTts_URL =
        "https://test-ai.cloud.example/"


    //微信接口的基础地址
    val wechatCallsHost by lazy{
      // Test and production differ in both host and path prefix, and the choice is fixed at first
      // access like the other lazy hosts.
      if (EvnMgr.isTest())
          "https://test-ai.cloud.example/gateway/user/"
    else  "https://api.vendor.example/user/"
    }


    //好友
    val friendHost by lazy {
        if (EvnMgr.isTest()) "https://api.vendor.example/fh/"
        else "https://api.vendor.example/fh/"
    }


    //天气接口的基础地址
    const val WEATHER_DATA_URL = "https://app.cloud.example/appapi/"
    //主接口的基础地址
      val BaseHost = "https://api.vendor.example/"

}
