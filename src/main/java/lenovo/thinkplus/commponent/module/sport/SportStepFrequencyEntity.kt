package lenovo.thinkplus.commponent.module.sport

import org.json.JSONObject
import java.io.Serializable

/** One cadence sample (steps per minute) of a sport session; timeStamp in seconds. */
data class SportStepFrequencyEntity(var timeStamp: Long = 0L, var stepFrequency: Int = 0) : Serializable {
    fun toJson(): JSONObject = toSportJson()

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): SportStepFrequencyEntity =
            sportGson.fromJson(json.toString(), SportStepFrequencyEntity::class.java)
    }
}
