/*
 * GPS point stored inside LocationStatisticsEntity segments and converted to and from JSON through
 * the shared sportGson.
 */
package lenovo.thinkplus.commponent.module.sport

import org.json.JSONObject
import java.io.Serializable

/** One GPS point of a sport track; timeStamp in seconds. */
data class LocationEntity(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var timeStamp: Long = 0L,
    var altitude: Double = 0.0,
    var speed: Float = 0f,
) : Serializable {
    /**
     * JSON keys are the constructor property names, which fromJson reads back.
     */
    fun toJson(): JSONObject = toSportJson()

    companion object {
        // @JvmStatic lets Java call LocationEntity.fromJson without going through Companion.
        @JvmStatic
        fun fromJson(json: JSONObject): LocationEntity = sportGson.fromJson(json.toString(), LocationEntity::class.java)
    }
}
