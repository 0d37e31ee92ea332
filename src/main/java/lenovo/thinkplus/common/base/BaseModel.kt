package lenovo.thinkplus.common.base

import lenovo.thinkplus.common.network.BaseResult

/**
 * Base of the repositories (data sources behind the view models).
 */
open class BaseModel {

    /**
     * Asks the server first and caches what it answers. When the request fails (an exception, a
     * failure code or no data) the cached copy is answered instead, unless checkExp finds it
     * expired; null when there is neither.
     */
    suspend fun <T> cacheNetCall(
        call: suspend () -> BaseResult<T>,
        getCache: suspend () -> T?,
        insertCache: suspend (T) -> Boolean,
        checkExp: (T) -> Boolean
    ): T? {
        val fresh = runCatching { call() }.getOrNull()?.takeIf { it.isSuccess() }?.data
        if (fresh != null) {
            insertCache(fresh)
            return fresh
        }
        return getCache()?.takeIf { !checkExp(it) }
    }
}
