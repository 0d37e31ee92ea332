package lenovo.thinkplus.module.data

import lenovo.thinkplus.commponent.module.data.SportData
import lenovo.thinkplus.commponent.module.sport.LocationEntity
import lenovo.thinkplus.commponent.module.sport.LocationStatisticsEntity
import lenovo.thinkplus.commponent.module.sport.SportHeartEntity
import lenovo.thinkplus.commponent.module.sport.SportOtherEntity
import lenovo.thinkplus.commponent.module.sport.SportPaceEntity
import lenovo.thinkplus.commponent.module.sport.SportSpeedEntity
import lenovo.thinkplus.commponent.module.sport.SportStepFrequencyEntity
import lenovo.thinkplus.module.data.entity.SportEntity
import lenovo.thinkplus.module.data.entity.SportOssUploadBean
import org.json.JSONArray
import org.json.JSONObject

/** Between the stored SportEntity, the screens' SportData and the object-storage SportOssUploadBean. */
object SportConvert {

    private inline fun <T> JSONArray.mapObjects(f: (JSONObject) -> T): ArrayList<T> {
        val list = ArrayList<T>(length())
        for (i in 0 until length()) optJSONObject(i)?.let { list.add(f(it)) }
        return list
    }

    fun toSportData(e: SportEntity) = SportData(
        id = e.id,
        uid = e.uId,
        mac = e.sportId,
        type = e.sportType,
        startTime = e.startTime,
        duration = e.sportTime.toInt(),
        distance = e.distance,
        step = e.step,
        kcal = e.cal,
        heartList = e.heartRateModel.mapObjects(SportHeartEntity::fromJson),
        paceList = e.paceModel.mapObjects(SportPaceEntity::fromJson),
        speedList = e.speedModel.mapObjects(SportSpeedEntity::fromJson),
        cadenceList = e.cadenceModel.mapObjects(SportStepFrequencyEntity::fromJson),
        mLocationList = ArrayList((0 until e.locationModel.length()).mapNotNull { i ->
            e.locationModel.optJSONArray(i)?.let { LocationStatisticsEntity(it.mapObjects(LocationEntity::fromJson)) }
        }),
        otherEntity = SportOtherEntity.fromJson(e.otherModel),
    )

    /** The stored form of a session kept in the given state (SportEntity.STATE_*). */
    fun toEntity(d: SportData, state: Int) = SportEntity(
        uId = d.uid,
        sportId = d.mac,
        startTime = d.startTime,
        sportType = d.type,
        distance = d.distance,
        step = d.step,
        sportTime = d.duration.toLong(),
        cal = d.kcal,
        heartRateModel = JSONArray(d.heartList.map { it.toJson() }),
        paceModel = JSONArray(d.paceList.map { it.toJson() }),
        locationModel = JSONArray(d.mLocationList.map { l -> JSONArray(l.statisticsList.map { it.toJson() }) }),
        cadenceModel = JSONArray(d.cadenceList.map { it.toJson() }),
        speedModel = JSONArray(d.speedList.map { it.toJson() }),
        otherModel = d.otherEntity.toJson(),
        lastUpdateTime = System.currentTimeMillis() / 1000,
        isDelete = state,
    )

    /** The bean written to object storage; OssDownLoadHandler.dealSportOssData reads it back. */
    fun toOssBean(e: SportEntity): SportOssUploadBean {
        val d = toSportData(e)
        val o = d.otherEntity
        return SportOssUploadBean().apply {
            userId = e.uId
            mac = e.sportId
            startingTime = e.startTime
            sportType = e.sportType
            distance = e.distance
            step = e.step
            totalTime = e.sportTime.toInt()
            kcal = e.cal
            isUpload = 1
            heartRateArray = d.heartList
            kmPaceArray = d.paceList.filter { !it.isMile }.map { SportOssUploadBean.PaceItem(it.timeStamp, it.duration, it.distance) }
            milePaceArray = d.paceList.filter { it.isMile }.map { SportOssUploadBean.PaceItem(it.timeStamp, it.duration, it.distance) }
            altitudeArray = e.altitudeModel.mapObjects {
                SportOssUploadBean.AltitudeItem(it.optLong("timeStamp"), it.optDouble("altitude", 0.0).toFloat())
            }
            locationArray = d.mLocationList.map { it.statisticsList }
            cadenceArray = d.cadenceList
            speedArray = d.speedList
            if (e.curveModel.length() > 0) {
                courseRecord = SportOssUploadBean.CourseRecord(e.curveModel.optInt("courseId"), e.curveModel.optInt("progress"))
            }
            name = o.name; climb = o.climb; decline = o.decline; unusually = o.unusually
            fastSpeed = o.fastSpeed; averageSpeed = o.averageSpeed; slowSpeed = o.slowSpeed
            highHeartRate = o.highHeartRate; averageHeartRate = o.averageHeartRate; lowHeartRate = o.lowHeartRate
            highAltitude = o.highAltitude; averageAltitude = o.averageAltitude; lowAltitude = o.lowAltitude
            slowKmPace = o.slowKmPace; averageKmPace = o.averageKmPace; rapidKmPace = o.rapidKmPace
            slowMilePace = o.slowMilePace; averageMilePace = o.averageMilePace; rapidMilePace = o.rapidMilePace
            slowPace = o.slowPace; averagePace = o.averagePace; rapidPace = o.rapidPace
            sourceType = o.sourceType; repeated = o.repeated; averageCadence = o.averageCadence
            skipCount = o.skipCount; skipStopCount = o.skipStopCount; skipComboCount = o.skipComboCount
            skipMaxCount = o.skipMaxCount; paddleFrequency = o.paddleFrequency; pullTime = o.pullTime
            collectionTime = o.collectionTime
        }
    }
}
