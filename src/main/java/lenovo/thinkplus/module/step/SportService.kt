/*
 * Runs one phone sport session at a time for clients bound through ISportInterface and keeps the
 * shared SportData of that session up to date. startSport resets timing and step state, opens a
 * track segment, starts GPS and step-counter listening and schedules a one-second tick. Ticks and
 * GPS fixes recompute the summary figures and notify the sport listeners, while step events only
 * update the step count and, for one type, the distance. Active time is summed from
 * elapsedRealtime deltas only while not paused. finishSport stops listening, summarizes, checks
 * the speed limit, saves the record as completed, clears the session and uploads.
 */
package lenovo.thinkplus.module.step

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.EventMgr
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.commponent.module.data.SportData
import lenovo.thinkplus.commponent.module.sport.LocationEntity
import lenovo.thinkplus.commponent.module.sport.LocationStatisticsEntity
import lenovo.thinkplus.commponent.module.sport.SportCacheData
import lenovo.thinkplus.commponent.module.sport.SportPaceEntity
import lenovo.thinkplus.commponent.module.sport.SportSpeedEntity
import lenovo.thinkplus.commponent.module.sport.SportTypeHelp
import lenovo.thinkplus.watch.health.R

/**
 * 手机运动服务：绑定方经 ISportInterface 开始、暂停、继续、结束运动，查询运动状态、注册数据/状态回调。
 * sportCacheData 为正在进行的运动，没有运动时为 null。运动中跟随手机定位（室内跑除外，暂停后另起一段轨迹）
 * 和计步器，每秒计时并回调 onSportDataChange；运动一开始就存为未完成记录（每 10 秒及暂停时更新），
 * 结束时存为已完成。平均速度超出该运动可能的速度时记录标为异常（unusually = 1）并回调 onUnreasonableData。
 */
class SportService : Service() {

    private val sportListeners = arrayListOf<ISportListener>()
    private val sportStatusListeners = arrayListOf<ISportStatusListener>()
    private var sportCacheData: SportCacheData? = null

    private val handler = Handler(Looper.getMainLooper())
    private var paused = false
    /**
     * Milliseconds of unpaused sport time; count derives the duration in seconds from it, so 12999
     * ms gives 12 s.
     */
    private var activeMs = 0L
    /**
     * Holds the elapsedRealtime of the last count, so each count adds only the time since the
     * previous one.
     */
    private var lastTick = 0L
    /**
     * The previous GPS fix, used for distance. It is null after start and after continue, so no
     * distance is added across a pause gap.
     */
    private var lastLocation: Location? = null
    /**
     * The step-counter reading that corresponds to stepStart steps; it is -1 until the first event
     * after start.
     */
    private var stepBase = -1f
    /**
     * The steps the record already had when the session began, which is nonzero for a resumed
     * record.
     */
    private var stepStart = 0

    private val tick = object : Runnable {
        override fun run() {
            val data = sportCacheData?.sportData ?: return
            count()
            // Saving when duration is a multiple of 10 stores the unfinished record about every 10
            // s of active time; nothing is saved on ticks while paused, because pauseSport has
            // already saved once.
            if (!paused && data.duration % 10 == 0) HiDataManager.saveSportData(data, false)
            changed()
            // The tick reposts itself until finishSport or onDestroy removes it, and the null
            // check above ends the chain once no session exists.
            handler.postDelayed(this, 1000)
        }
    }

    private val locationListener = LocationListener { onLocation(it) }

    private val stepListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            val data = sportCacheData?.sportData ?: return
            // 计步器给开机以来的总步数，第一次的值为起点；暂停中的步数不计
            if (stepBase < 0 || paused) stepBase = event.values[0] - (data.step - stepStart)
            // For example, stepStart 100 and a first reading of 5000 give stepBase 5000, and a
            // reading of 5030 then gives 130 steps. While paused, a reading of 5100 moves stepBase
            // to 5070 and keeps 130, so after continuing a reading of 5110 gives 140.
            data.step = stepStart + (event.values[0] - stepBase).toInt()
            // For type 257, distance is steps times stride, because follow requests no GPS updates
            // for that type.
            if (data.type == 257) data.distance = (data.step * stride()).toInt()
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    private val binder = object : ISportInterface.Stub() {
        override fun forceForeground() {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // From API 26 on, a channel must exist before a notification can be posted on it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, getString(R.string.sport_service_channel), NotificationManager.IMPORTANCE_LOW)
                )
            }
            val notification = NotificationCompat.Builder(this@SportService, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(getString(R.string.sport_service_channel))
                .build()
            startForeground(NOTIFICATION_ID, notification)
        }

        override fun registerSport(listener: ISportListener) {
            if (!sportListeners.contains(listener)) sportListeners.add(listener)
            // A listener that registers mid-session receives the current data at once instead of
            // waiting for the next tick.
            this@SportService.sportCacheData?.let { listener.onSportDataChange(it) }
        }

        override fun registerSportStatus(listener: ISportStatusListener) {
            if (!sportStatusListeners.contains(listener)) sportStatusListeners.add(listener)
        }

        override fun isRunning(): Boolean = this@SportService.sportCacheData != null

        override fun getSportCacheData(): SportCacheData? = this@SportService.sportCacheData

        override fun startSport(type: Int, timeStamp: Long, mac: String) {
            // Only one session can run at a time, so a start while one runs is ignored.
            if (this@SportService.sportCacheData != null) return
            var data: SportData? = null
            if (timeStamp > 0) {
                HiDataManager.requestUncompletedData(BaseCallback { _, list -> data = list.firstOrNull { it.startTime == timeStamp } })
            }
            // If no unfinished record whose startTime equals timeStamp was found, a new record is
            // created with its start time in seconds.
            val sport = data ?: SportData(mac = mac, type = type, startTime = System.currentTimeMillis() / 1000)
            // 继续的运动另起一段轨迹
            sport.mLocationList.add(LocationStatisticsEntity())
            this@SportService.sportCacheData = SportCacheData(sport)
            paused = false
            // Timing continues from the saved duration; for example, a resumed record at 125 s
            // starts activeMs at 125000.
            activeMs = sport.duration * 1000L
            lastTick = SystemClock.elapsedRealtime()
            lastLocation = null
            // The reset makes the first counter event after the start the new base.
            stepBase = -1f
            stepStart = sport.step
            status { it.onSportCreate() }
            HiDataManager.saveSportData(sport, false)
            status { it.onSportDataCreate() }
            follow(true)
            // The first tick comes one second after the start.
            handler.postDelayed(tick, 1000)
            changed()
        }

        override fun pauseSport() {
            val data = this@SportService.sportCacheData?.sportData ?: return
            if (paused) return
            // count runs before paused is set, so the time up to the pause is kept.
            count()
            paused = true
            HiDataManager.saveSportData(data, false)
            status { it.onSportPause() }
        }

        override fun continueSport() {
            val data = this@SportService.sportCacheData?.sportData ?: return
            if (!paused) return
            paused = false
            // Resetting lastTick keeps the paused interval out of the next count.
            lastTick = SystemClock.elapsedRealtime()
            lastLocation = null
            // A new segment starts here, so the track does not join the last point before the
            // pause to the first point after it.
            data.mLocationList.add(LocationStatisticsEntity())
            status { it.onSportContinue() }
        }

        override fun finishSport() {
            val data = this@SportService.sportCacheData?.sportData ?: return
            count()
            follow(false)
            handler.removeCallbacks(tick)
            // Segments without points are dropped, for example one opened by continue when no fix
            // arrived before the finish.
            data.mLocationList.removeAll { it.statisticsList.isEmpty() }
            summarize(data)
            // The speed limit is in km/h and depends on the category: 25 for 1001, 12 for 1002 and
            // 60 otherwise. For example, 5 km in 600 s is 30 km/h, which flags a record in
            // category 1001.
            val limit = when (SportTypeHelp.getSportCategoryID(data.type)) { 1001 -> 25f; 1002 -> 12f; else -> 60f }
            if (data.otherEntity.averageSpeed > limit) {
                data.otherEntity.unusually = 1
                status { it.onUnreasonableData() }
            }
            HiDataManager.saveSportData(data, true)
            // The session is cleared before the upload and onFinishData, so isRunning is already
            // false when listeners react.
            this@SportService.sportCacheData = null
            // uploaded first, so the totals the event's listeners ask the backend for count it
            HiDataManager.execUploadDeviceSportData().invokeOnCompletion { EventMgr.getSportRecordEvent().post(data.type) }
            status { it.onFinishData() }
            // Passing true also removes the notification.
            stopForeground(true)
        }
    }

    /**
     * Listeners are called on a copy, so a listener may register during a callback without
     * disturbing the loop.
     */
    private fun status(call: (ISportStatusListener) -> Unit) = ArrayList(sportStatusListeners).forEach(call)

    private fun changed() {
        val cache = sportCacheData ?: return
        summarize(cache.sportData)
        ArrayList(sportListeners).forEach { it.onSportDataChange(cache) }
    }

    /** 计时：上次计时以来的时间（暂停中不计） */
    private fun count() {
        val now = SystemClock.elapsedRealtime()
        // Only running time is added: ticks at 1000 and 2000 while running add 1000 ms, while
        // during a pause only lastTick moves.
        if (!paused) activeMs += now - lastTick
        lastTick = now
        sportCacheData?.sportData?.duration = (activeMs / 1000).toInt()
    }

    private fun follow(on: Boolean) {
        // Without a session nothing is done, so onDestroy after finishSport leaves the managers
        // alone.
        val type = sportCacheData?.sportData?.type ?: return
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        val sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        try {
            if (!on) locationManager.removeUpdates(locationListener)
            else if (type != 257) locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, locationListener, Looper.getMainLooper())
        } catch (e: SecurityException) {
            LogUtils.e(TAG, "no location permission")
        }
        // Without a step-counter sensor, steps stay at their start value.
        val stepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) ?: return
        if (!on) sensorManager.unregisterListener(stepListener)
        else if (SportTypeHelp.hasAvgCadenceAndStride(type)) sensorManager.registerListener(stepListener, stepCounter, SensorManager.SENSOR_DELAY_NORMAL)
    }

    private fun onLocation(location: Location) {
        val data = sportCacheData?.sportData ?: return
        // Fixes during a pause are dropped. startSport and continueSport each add a segment, so
        // last() always has one to write to.
        if (paused) return
        val segment = data.mLocationList.last().statisticsList
        val time = location.time / 1000
        segment.add(LocationEntity(location.latitude, location.longitude, time, location.altitude, location.speed))
        // distanceTo gives meters, and the value is truncated for each fix.
        lastLocation?.let { data.distance += it.distanceTo(location).toInt() }
        lastLocation = location
        // Speed comes in m/s, and ×3.6 converts it to km/h; for example, 2.5 m/s becomes 9 km/h.
        if (location.hasSpeed()) data.speedList.add(SportSpeedEntity(time, location.speed * 3.6f))
        count()
        // The group index is the segment number and the index is the point's position inside that
        // segment, both zero-based.
        ArrayList(sportListeners).forEach { it.onSportGps(segment.last(), data.mLocationList.size - 1, segment.size - 1) }
        changed()
    }

    /** 步幅（米）：身高的 0.415 倍，没有身高时 0.7 米 */
    private fun stride() = UserDao.getUser()?.height?.takeIf { it > 0 }?.let { it * 0.00415f } ?: 0.7f

    /** 按距离、时长和体重算出配速、速度、每公里/英里分段、步频和卡路里 */
    private fun summarize(data: SportData) {
        val other = data.otherEntity
        val km = data.distance / 1000f
        // For example, 3000 m in 900 s gives averagePace 300 s per km, averageMilePace 900 / (3 /
        // 1.609344) = 482 and averageSpeed 12 km/h. Cadence uses integer division, so 2700 steps
        // give 180 per minute.
        other.averagePace = if (km > 0) (data.duration / km).toInt() else 0
        other.averageKmPace = other.averagePace
        other.averageMilePace = if (km > 0) (data.duration / (km / MILE_KM)).toInt() else 0
        other.averageSpeed = if (data.duration > 0) km * 3600 / data.duration else 0f
        other.averageCadence = if (data.duration > 0) data.step * 60 / data.duration else 0
        // Each call adds at most one km entry and one mile entry. Because summarize runs on every
        // tick and fix, a crossing is recorded within about a second.
        split(data, false, 1000)
        split(data, true, 1609)
        listOf(false, true).forEach { mile ->
            val paces = data.paceList.filter { it.isMile == mile }.map { it.duration }
            // The fastest split is the one with the shortest duration; without splits, both values
            // are 0.
            if (mile) { other.rapidMilePace = paces.minOrNull() ?: 0; other.slowMilePace = paces.maxOrNull() ?: 0 }
            else { other.rapidKmPace = paces.minOrNull() ?: 0; other.slowKmPace = paces.maxOrNull() ?: 0 }
        }
        // 卡路里：体重(kg) × 公里数 × 该运动的系数，没有体重时按 60 kg
        val weight = UserDao.getUser()?.weight?.takeIf { it > 0 } ?: 60
        val factor = when (SportTypeHelp.getSportCategoryID(data.type)) { 1001 -> 1.036f; 1002 -> 0.8f; else -> 0.3f }
        // For example, 70 kg over 5 km in category 1001 gives 70 × 5 × 1.036 = 362.6 kcal.
        data.kcal = weight * km * factor
    }

    /** 每跑完一公里（或一英里）记一段：用时为到达时的时长减去上一段到达时的时长 */
    private fun split(data: SportData, mile: Boolean, length: Int) {
        val done = data.paceList.filter { it.isMile == mile }
        // For example, a distance of 2500 with one km split done gives 2500 / 1000 = 2, which is
        // more than 1, so a second split is added.
        if (data.distance / length <= done.size) return
        // The split time is the current duration minus the time of all earlier splits of the same
        // unit. The stamp is in seconds, and the length recorded is the full unit length.
        data.paceList.add(SportPaceEntity(mile, System.currentTimeMillis() / 1000, data.duration - done.sumOf { it.duration }, length))
    }

    override fun onDestroy() {
        // This stops GPS, the step counter and the tick if the service is destroyed during a
        // session.
        follow(false)
        handler.removeCallbacks(tick)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder {
        LogUtils.i(TAG, "onBind")
        return binder
    }

    companion object {
        const val TAG = "SportService"
        private const val CHANNEL_ID = "sport_service"
        private const val NOTIFICATION_ID = 1001
        private const val MILE_KM = 1.609344f
    }
}
