/*
 * Reads home-page data from HiDataManager's local store, filtered by the last bound watch's MAC.
 * Every query runs on the IO dispatcher in descending order. The step and heart loaders cover
 * today from start to end. The duration and count loaders look back from time 0 and keep one
 * record. loadHealthData chooses between the sport store and the health store by card type.
 * downloadOssData merges today's remote records into the local store, skipping any whose time is
 * already stored.
 */
package lenovo.thinkplus.watch.health.view.home.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.commponent.module.data.HealthConfig
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.commponent.module.data.SportConfig
import org.json.JSONObject

/**
 * 首页数据来源：读取本地健康/运动记录（HiDataManager），按需先从对象存储取回当天的记录。
 * Times are in seconds; lists are newest first. Records are those of the last bound watch.
 */
class HomeProxy {

    /** One day's value sent to the watch as MET (time = a record's time in seconds). */
    class MetData(val time: Long, val value: Int)

    /** 今日步数记录 */
    suspend fun loadStepData(): List<HealthData> = query(STEP, DateUtil.getDayStartTime(), DateUtil.getDayEndTime())

    /** 今日心率记录 */
    suspend fun loadHeartData(): List<HealthData> = query(HEART, DateUtil.getDayStartTime(), DateUtil.getDayEndTime())

    /** 运动时长记录（有效活动），最新一条在前 */
    suspend fun loadDurationData(): List<HealthData> = query(ACTIVE, 0, DateUtil.getDayEndTime(), 1)

    /** 运动次数记录（完成的活动），最新一条在前 */
    suspend fun loadCountData(): List<HealthData> = query(ACTIVITY_COUNT, 0, DateUtil.getDayEndTime(), 1)

    /** 从对象存储取回今天该类型的记录并存入本地（已有的记录不重复存） */
    suspend fun downloadOssData(healthType: Int) = withContext(Dispatchers.IO) {
        /**
         * A negative health type has nothing to download and is ignored.
         */
        if (healthType < 0) return@withContext
        /**
         * When there is no last device, an empty MAC is passed to the download.
         */
        val mac = DeviceDao.getLastDeviceMac() ?: ""
        /**
         * The times of today's local records act as the duplicate key. A remote record whose time
         * matches one of them is skipped, so a second run right after the first saves nothing new.
         */
        val local = query(healthType, DateUtil.getDayStartTime(), DateUtil.getDayEndTime()).map { it.time }.toSet()
        HiDataManager.downloadHealthData(healthType, HiDataManager.day(DateUtil.getDayStartTime()), mac)
            .filter { it.time !in local }
            .forEach { HiDataManager.saveData(it.also { d -> d.upload = 1 }) }
    }

    /**
     * 卡片数据：运动卡片（0）取最近一次运动（转为 HealthData：type 为运动类型，值为距离/时长/热量），
     * 其余卡片取该类型最近一天的记录。
     */
    suspend fun loadHealthData(cardType: Int, healthType: Int): List<HealthData> {
        // Card type 0 is the sport card. The newest sport record up to the end of today is
        // reshaped into a single HealthData whose values are held in a JSON string.
        if (cardType == 0) {
            val sport = HiDataManager.querySportData(
                SportConfig.Builder(emptyList(), 0, DateUtil.getDayEndTime()).setIsDesc(true).setLimit(1).build()
            ).firstOrNull() ?: return emptyList()
            // Distance and duration are stored as given, while kcal is truncated to an Int; for
            // example, 86.9 becomes 86.
            val values = JSONObject().put("value_distance", sport.distance)
                .put("value_duration", sport.duration).put("value_kcal", sport.kcal.toInt())
            return listOf(HealthData(sport.type, sport.startTime, sport.mac, values.toString()))
        }
        // This check comes after the sport branch, so the sport card still works with a negative
        // health type.
        if (healthType < 0) return emptyList()
        // The newest record from any date finds the last day that has data, and that whole day is
        // returned. A card therefore shows an earlier day's records when today has none.
        val last = query(healthType, 0, DateUtil.getDayEndTime(), 1).firstOrNull() ?: return emptyList()
        return query(healthType, DateUtil.getDayStartTime(last.time), DateUtil.getDayEndTime(last.time))
    }

    /** 本周（周一起）每天的 MET：取有效活动记录的值 */
    suspend fun loadThisWeekMetData(): List<MetData> {
        // Milliseconds are converted to seconds to find the Monday that starts this week. Each
        // record from then to the end of today becomes one MetData.
        val start = DateUtil.getFirstDayOfWeekFromMonDay(System.currentTimeMillis() / 1000L)
        return query(ACTIVE, start, DateUtil.getDayEndTime()).map { MetData(it.time, it.getValue("value")) }
    }

    private suspend fun query(type: Int, start: Long, end: Long, limit: Int = 0): List<HealthData> =
        withContext(Dispatchers.IO) {
            // The callback writes into this local, which is read once queryData returns; a null
            // list from the callback becomes an empty one.
            var result: List<HealthData> = emptyList()
            HiDataManager.queryData(
                HealthConfig.Builder(type).setStartTime(start).setEndTime(end)
                    .setMac(DeviceDao.getLastDeviceMac()).setIsDesc(true).setLimit(limit).build(),
                BaseCallback { _, data -> result = data ?: emptyList() }
            )
            result
        }

    companion object {
        /**
         * Record type ids passed to HiDataManager queries; the sport-card path does not use them.
         */
        private const val STEP = 10000
        private const val HEART = 10001
        private const val ACTIVE = 10010
        private const val ACTIVITY_COUNT = 20013
    }
}
