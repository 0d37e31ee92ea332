package lenovo.thinkplus.commponent.module.health

import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.healthwarning.HealthWaring
import lenovo.thinkplus.common.storage.HealthWarningDao
import lenovo.thinkplus.common.utils.SystemUtils

/**
 * Keeps the health-guard state current: after the watch's data has been synced, asks the guard
 * server for the state (open, free and bought warnings left, contact) and stores it in
 * HealthWarningDao, which the pages that open the guard service read.
 */
object HealthWarningListener {
    private const val TAG = "HealthWarningListener"

    /** Call off the main thread; a failed request keeps the stored state. */
    suspend fun checkLastWarningDataWarning() {
        try {
            val time = (System.currentTimeMillis() / 1000L).toString()
            val result = RetrofitManager.getInstance().apiGuard
                .getHealthWarning(HealthWaring(time, SystemUtils.getLanguage().language))
            if (result.isSuccess()) result.data?.let { HealthWarningDao.saveHealthWarningInfo(it) }
        } catch (e: Exception) {
            LogUtils.e(TAG, "checkLastWarningDataWarning: ${e.message}")
        }
    }
}
