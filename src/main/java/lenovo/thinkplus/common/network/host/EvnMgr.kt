package lenovo.thinkplus.common.network.host

import lenovo.thinkplus.common.storage.CacheManager

/**
 * 环境管理：正式 / 测试环境
 */
object EvnMgr {

    private const val KEY_TEST_ENV = "evn_is_test"

    /**
     * System property that, when set to a base URL such as http://127.0.0.1:8080/, sends every
     * request to that server on this machine instead of the hosts in Host (see stubs' backend).
     * Unset by default.
     */
    const val LOCAL_BACKEND = "thinkplus.backend"

    fun isTest(): Boolean = CacheManager.getBoolean(KEY_TEST_ENV, false)

    fun localBackend(): String? = System.getProperty(LOCAL_BACKEND)
}
