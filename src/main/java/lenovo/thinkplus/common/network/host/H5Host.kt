package lenovo.thinkplus.common.network.host

/**
 * H5 页面地址
 */
object H5Host {

    private val h5Host get() = "${Host.BASE_URL}h5/"

    @JvmStatic
    fun getUserProtocolUrl() = "${h5Host}agreement/user.html"

    @JvmStatic
    fun getPrivacyProtocolUrl() = "${h5Host}agreement/privacy.html"

    @JvmStatic
    fun getStepHelpUrl() = "${h5Host}help/step.html"

    @JvmStatic
    fun getHelpUrl() = "${h5Host}help/index.html"

    @JvmStatic
    fun getVipInfoUrl() = "${h5Host}vip/info.html"

    @JvmStatic
    fun getPointMallUrl() = "${h5Host}mall/points.html"

    @JvmStatic
    fun getVipRenewUrl() = "${h5Host}vip/renew.html"

    @JvmStatic
    fun getVipProtocolUrl() = "${h5Host}agreement/vip.html"

    @JvmStatic
    fun getNetworkShareUrl() = "${h5Host}device/networkShare.html"

    /** Guide to keeping the app running in the background; rom names the phone's system. */
    @JvmStatic
    fun getKeepAliveUrl(rom: String) = "${h5Host}help/keepAlive.html?rom=$rom"

    /** The same guide for workouts recorded with the screen off. */
    @JvmStatic
    fun getSportKeepAliveUrl(rom: String) = "${h5Host}help/sportKeepAlive.html?rom=$rom"
}
