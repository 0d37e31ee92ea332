package lenovo.thinkplus.commponent.module.sport

import org.json.JSONObject
import java.io.Serializable

/**
 * The summary of a sport session kept beside its tracks. unusually is 0 for a normal record; any
 * other value marks it as abnormal and it is left out of totals.
 */
class SportOtherEntity : Serializable {
    var name: String = ""
    var climb: Float = 0f
    var decline: Float = 0f
    var unusually: Int = 0
    var fastSpeed: Float = 0f
    var averageSpeed: Float = 0f
    var slowSpeed: Float = 0f
    var highHeartRate: Int = 0
    var averageHeartRate: Int = 0
    var lowHeartRate: Int = 0
    var highAltitude: Float = 0f
    var averageAltitude: Float = 0f
    var lowAltitude: Float = 0f
    var slowKmPace: Int = 0
    var averageKmPace: Int = 0
    var rapidKmPace: Int = 0
    var slowMilePace: Int = 0
    var averageMilePace: Int = 0
    var rapidMilePace: Int = 0
    var slowPace: Int = 0
    var averagePace: Int = 0
    var rapidPace: Int = 0
    var sourceType: Int = 0
    var repeated: Int = 0
    var averageCadence: Int = 0
    var skipCount: Int = 0
    var skipStopCount: Int = 0
    var skipComboCount: Int = 0
    var skipMaxCount: Int = 0
    var paddleFrequency: Int = 0
    var pullTime: Int = 0
    var collectionTime: Int = 0

    fun toJson(): JSONObject = toSportJson()

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): SportOtherEntity = sportGson.fromJson(json.toString(), SportOtherEntity::class.java)
    }
}
