/*
 * Turns one downloaded sport record, a SportOssUploadBean, into a SportEntity for the given user.
 * Each per-sample list in the bean becomes a JSONArray built from its items' toJson output. The
 * summary fields are copied into a SportOtherEntity, which is then serialized too. Missing scalar
 * fields get defaults such as 0, 0f or an empty string. The method keeps no state, so each record
 * is converted independently.
 */
package lenovo.thinkplus.module.data.sync.download

import lenovo.thinkplus.commponent.module.sport.SportOtherEntity
import lenovo.thinkplus.commponent.module.sport.SportPaceEntity
import lenovo.thinkplus.module.data.entity.SportEntity
import lenovo.thinkplus.module.data.entity.SportOssUploadBean

import org.json.JSONArray
import org.json.JSONObject

object OssDownLoadHandler {
    /**
     * uid is used only when the bean has no userId. A null list gives an empty JSONArray rather
     * than null, so every model passed to SportEntity is non-null.
     */
    fun dealSportOssData(uid:Int,ossUploadBean: SportOssUploadBean):SportEntity{
        val sportHeart = ossUploadBean.heartRateArray
        val sportHeartJson = JSONArray()
        sportHeart?.forEach {
            sportHeartJson.put(it.toJson())
        }
        val kmPace = ossUploadBean.kmPaceArray
        val milePace = ossUploadBean.milePaceArray
        val sportPaceJson = JSONArray()
        // Kilometre and mile splits share one array, with kilometre entries first. The first
        // constructor argument marks each entry: false for kilometre splits and true for mile
        // splits.
        kmPace?.map { SportPaceEntity(false,it.timeStamp,it.duration,it.distance) }?.forEach {
            sportPaceJson.put(it.toJson())
        }
        milePace?.map { SportPaceEntity(true,it.timeStamp,it.duration,it.distance) }?.forEach {
            sportPaceJson.put(it.toJson())
        }
        val sportAltitude = ossUploadBean.altitudeArray
        val sportAltitudeJson = JSONArray()
        sportAltitude?.forEach {
            sportAltitudeJson.put(it.toJson())
        }
        val locationArray = ossUploadBean.locationArray
        val sportLocationJson = JSONArray()
        locationArray?.forEach {
            // Each inner list stays its own nested array, so grouping is kept, and empty inner
            // lists are dropped. For example, [[a,b],[],[c]] becomes [[a,b],[c]].
            if (it.isNotEmpty()){
                val locJson = JSONArray()
                it.forEach { location->
                    locJson.put(location.toJson())
                }
                sportLocationJson.put(locJson)
            }
        }
        val cadence = ossUploadBean.cadenceArray
        val cadenceJson = JSONArray()
        cadence?.forEach {
            cadenceJson.put(it.toJson())
        }
        // paceArray is chosen whenever it is non-null, even if it is empty. speedArray is used
        // only when paceArray is null, and either one fills the same speedModel.
        val speed = ossUploadBean.paceArray ?:ossUploadBean.speedArray
        val speedJson = JSONArray()
        speed?.forEach { sp->
            speedJson.put(sp.toJson())
        }
        // Only name and unusually get defaults here; every other summary field is copied
        // unchanged.
        val sportOther = SportOtherEntity().apply {
            name = ossUploadBean.name ?: ""
            climb = ossUploadBean.climb
            decline = ossUploadBean.decline
            unusually = ossUploadBean.unusually?:0
            fastSpeed = ossUploadBean.fastSpeed
            averageSpeed = ossUploadBean.averageSpeed
            slowSpeed = ossUploadBean.slowSpeed
            highHeartRate = ossUploadBean.highHeartRate
            averageHeartRate = ossUploadBean.averageHeartRate
            lowHeartRate = ossUploadBean.lowHeartRate
            highAltitude = ossUploadBean.highAltitude
            averageAltitude = ossUploadBean.averageAltitude
            lowAltitude = ossUploadBean.lowAltitude
            slowKmPace = ossUploadBean.slowKmPace
            averageKmPace = ossUploadBean.averageKmPace
            rapidKmPace = ossUploadBean.rapidKmPace
            slowMilePace = ossUploadBean.slowMilePace
            averageMilePace = ossUploadBean.averageMilePace
            rapidMilePace = ossUploadBean.rapidMilePace
            slowPace = ossUploadBean.slowPace
            averagePace = ossUploadBean.averagePace
            rapidPace = ossUploadBean.rapidPace
            sourceType = ossUploadBean.sourceType
            repeated = ossUploadBean.repeated
            averageCadence = ossUploadBean.averageCadence
            skipCount = ossUploadBean.skipCount
            skipStopCount = ossUploadBean.skipStopCount
            skipComboCount = ossUploadBean.skipComboCount
            skipMaxCount = ossUploadBean.skipMaxCount
            paddleFrequency = ossUploadBean.paddleFrequency
            pullTime = ossUploadBean.pullTime
            collectionTime = ossUploadBean.collectionTime
        }
        // Records already uploaded (1, 1.0 or true) are flagged 3, all others 1
        val upload = ossUploadBean.isUpload
        // startTime, sportType, distance, step, sportTime and cal fall back to 0 when absent, and
        // totalTime is widened to Long. sportId takes the bean's mac, or "" if it is missing.
        // lastUpdateTime is whole seconds, so 12345 ms becomes 12. Any other isUpload value, such
        // as 0, 2 or false, gives isDelete 1.
        return SportEntity(
            0L,
            uId = ossUploadBean.userId ?: uid,
            sportId = ossUploadBean.mac ?: "",
            startTime = ossUploadBean.startingTime ?: 0L,
            sportType = ossUploadBean.sportType ?: 0,
            distance = ossUploadBean.distance ?: 0,
            step = ossUploadBean.step ?: 0,
            sportTime = (ossUploadBean.totalTime ?: 0).toLong(),
            cal = ossUploadBean.kcal ?: 0f,
            heartRateModel = sportHeartJson,
            paceModel = sportPaceJson,
            altitudeModel = sportAltitudeJson,
            locationModel = sportLocationJson,
            cadenceModel = cadenceJson,
            speedModel = speedJson,
            curveModel = ossUploadBean.courseRecord?.toJson() ?: JSONObject(),
            otherModel = sportOther.toJson(),
            lastUpdateTime = System.currentTimeMillis() / 1000,
            isDelete = if (upload != null && (upload == 1.0 || upload == 1 || upload == true)) 3 else 1,
        )
    }
}
