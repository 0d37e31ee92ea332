package lenovo.thinkplus.common.network.host

import lenovo.thinkplus.watch.health.BuildConfig

/**
 * 环境管理：正式 / 测试环境
 */
object EvnMgr {

    /**
     * System property that, when set to a base URL such as http://127.0.0.1:8080/, sends every
     * request to that server on this machine instead of the hosts in Host (the backend
     * replacement in stubs/). Unset by default.
     */
    const val LOCAL_BACKEND = "thinkplus.backend"

    /**
     * System property that, when set to a base URL, sends the AI gateway ports' requests
     * (Host.aiHost, Host.aiASRHost) to that server on this machine (the gateway stand-in in stubs/).
     */
    const val LOCAL_AI = "thinkplus.ai"

    /**
     * Debug builds use the test hosts.
     */
    fun isTest(): Boolean = BuildConfig.DEBUG

    fun localBackend(): String? = System.getProperty(LOCAL_BACKEND)

    fun localAi(): String? = System.getProperty(LOCAL_AI)
}
