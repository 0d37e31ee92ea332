package lenovo.thinkplus.commponent.module.sport

import org.json.JSONObject
import java.io.Serializable

/** One speed (or pace) sample of a sport session; timeStamp in seconds. */
data class SportSpeedEntity(var timeStamp: Long = 0L, var speed: Float = 0f) : Serializable {
    fun toJson(): JSONObject = toSportJson()

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): SportSpeedEntity = sportGson.fromJson(json.toString(), SportSpeedEntity::class.java)
    }
}
