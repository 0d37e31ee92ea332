package lenovo.thinkplus.commponent.module.sport

import org.json.JSONObject
import java.io.Serializable

/**
 * One split of a sport session: a kilometre (isMile false) or a mile (isMile true); timeStamp in
 * seconds, duration in seconds, distance in metres.
 */
data class SportPaceEntity(
    var isMile: Boolean = false,
    var timeStamp: Long = 0L,
    var duration: Int = 0,
    var distance: Int = 0,
) : Serializable {
    fun toJson(): JSONObject = toSportJson()

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): SportPaceEntity = sportGson.fromJson(json.toString(), SportPaceEntity::class.java)
    }
}
