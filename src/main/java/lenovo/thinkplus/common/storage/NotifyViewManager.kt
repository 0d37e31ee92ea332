package lenovo.thinkplus.common.storage

import lenovo.thinkplus.common.utils.DateUtil

/**
 * When the home tips show. The keep-alive tip is on once the keep-alive guide was shown and
 * until the user closes it; it and the device tip show at most once a day, the device tip until
 * closed. The sport tip can be closed for today or for good.
 */
object NotifyViewManager {
    private const val KEEP_ALIVE_ON = "notify_keep_alive_tip"
    private const val KEEP_ALIVE_TIME = "notify_keep_alive_tip_time"
    private const val DEVICE_CLOSED = "notify_device_tip_closed"
    private const val DEVICE_TIME = "notify_device_tip_time"
    private const val SPORT_CLOSED = "notify_sport_tip_closed"
    private const val SPORT_CLOSED_DAY = "notify_sport_tip_closed_day"

    private fun now() = System.currentTimeMillis() / 1000

    private fun shownToday(key: String): Boolean {
        val last = CacheManager.getLong(key)
        return last > 0 && DateUtil.isSameDay(last, now())
    }

    @JvmStatic
    fun setKeepAliveTip(on: Boolean) = CacheManager.saveBoolean(KEEP_ALIVE_ON, on)

    @JvmStatic
    fun canShowKeepAliveTip(): Boolean = CacheManager.getBoolean(KEEP_ALIVE_ON) && !shownToday(KEEP_ALIVE_TIME)

    @JvmStatic
    fun refreshKeepAliveTipLastTime() = CacheManager.saveLong(KEEP_ALIVE_TIME, now())

    @JvmStatic
    fun closeDeviceTip() = CacheManager.saveBoolean(DEVICE_CLOSED, true)

    @JvmStatic
    fun canShowDeiceTip(): Boolean = !CacheManager.getBoolean(DEVICE_CLOSED) && !shownToday(DEVICE_TIME)

    @JvmStatic
    fun refreshDeviceTipLastTime() = CacheManager.saveLong(DEVICE_TIME, now())

    @JvmStatic
    fun closeSportTip() = CacheManager.saveBoolean(SPORT_CLOSED, true)

    @JvmStatic
    fun closeTodaySportTip() = CacheManager.saveLong(SPORT_CLOSED_DAY, now())

    @JvmStatic
    fun isOpenSportTip(): Boolean = !CacheManager.getBoolean(SPORT_CLOSED) && !shownToday(SPORT_CLOSED_DAY)
}
