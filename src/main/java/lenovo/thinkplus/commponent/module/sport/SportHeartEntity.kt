package lenovo.thinkplus.commponent.module.sport

import org.json.JSONObject
import java.io.Serializable

/** One heart-rate sample of a sport session; timeStamp in seconds, heartRate in bpm. */
data class SportHeartEntity(var timeStamp: Long = 0L, var heartRate: Int = 0) : Serializable {
    fun toJson(): JSONObject = toSportJson()

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): SportHeartEntity = sportGson.fromJson(json.toString(), SportHeartEntity::class.java)
    }
}
