package lenovo.thinkplus.module.data.entity

import lenovo.thinkplus.commponent.module.sport.LocationEntity
import lenovo.thinkplus.commponent.module.sport.SportHeartEntity
import lenovo.thinkplus.commponent.module.sport.SportSpeedEntity
import lenovo.thinkplus.commponent.module.sport.SportStepFrequencyEntity
import org.json.JSONObject

/**
 * A sport session as written to object storage (AES-encrypted Gson JSON, see OssManager): tracks
 * as plain arrays, the summary flattened. isUpload is whatever the writer put there (1, 1.0, true).
 */
class SportOssUploadBean {
    var userId: Int? = null
    var mac: String? = null
    var name: String? = null
    var startingTime: Long? = null
    var sportType: Int? = null
    var distance: Int? = null
    var step: Int? = null
    var totalTime: Int? = null
    var kcal: Float? = null
    var isUpload: Any? = null

    var heartRateArray: List<SportHeartEntity>? = null
    var kmPaceArray: List<PaceItem>? = null
    var milePaceArray: List<PaceItem>? = null
    var altitudeArray: List<AltitudeItem>? = null
    var locationArray: List<List<LocationEntity>>? = null
    var cadenceArray: List<SportStepFrequencyEntity>? = null
    var paceArray: List<SportSpeedEntity>? = null
    var speedArray: List<SportSpeedEntity>? = null
    var courseRecord: CourseRecord? = null

    var climb = 0f
    var decline = 0f
    var unusually: Int? = null
    var fastSpeed = 0f
    var averageSpeed = 0f
    var slowSpeed = 0f
    var highHeartRate = 0
    var averageHeartRate = 0
    var lowHeartRate = 0
    var highAltitude = 0f
    var averageAltitude = 0f
    var lowAltitude = 0f
    var slowKmPace = 0
    var averageKmPace = 0
    var rapidKmPace = 0
    var slowMilePace = 0
    var averageMilePace = 0
    var rapidMilePace = 0
    var slowPace = 0
    var averagePace = 0
    var rapidPace = 0
    var sourceType = 0
    var repeated = 0
    var averageCadence = 0
    var skipCount = 0
    var skipStopCount = 0
    var skipComboCount = 0
    var skipMaxCount = 0
    var paddleFrequency = 0
    var pullTime = 0
    var collectionTime = 0

    /** A km or mile split: when it ended (seconds), its duration (seconds) and distance (metres). */
    class PaceItem(var timeStamp: Long = 0L, var duration: Int = 0, var distance: Int = 0)

    class AltitudeItem(var timeStamp: Long = 0L, var altitude: Float = 0f) {
        fun toJson(): JSONObject = JSONObject().put("timeStamp", timeStamp).put("altitude", altitude.toDouble())
    }

    /** The course a session followed: its id and how far through it the user got. */
    class CourseRecord(var courseId: Int = 0, var progress: Int = 0) {
        fun toJson(): JSONObject = JSONObject().put("courseId", courseId).put("progress", progress)
    }
}
