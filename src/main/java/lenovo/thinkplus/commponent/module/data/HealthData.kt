package lenovo.thinkplus.commponent.module.data

import lenovo.thinkplus.module.data.entity.convert.JsonObjConverter
import org.json.JSONObject
import java.io.Serializable

/**
 * One health record: type is the data code (10000 steps, 10001 heart rate … 10011 weight, see
 * OssManager.typeToOssFolder), time in seconds, mac the device that measured it. The measured
 * values are a JSON object (keys such as "value_step_total"), the extra facts (such as
 * "device_name") another; both are kept as text so the record stays Serializable.
 */
class HealthData(
    var type: Int,
    var time: Long,
    var mac: String,
    var valueJson: String = "{}",
    var otherJson: String = "{}",
) : Serializable {
    var id: Long = 0L
    var uid: String = ""

    /** 0 until the record has been uploaded, 1 after. */
    var upload: Int = 0

    /** The Int under key in the values; 0 when absent or malformed. */
    fun getValue(key: String): Int = JsonObjConverter().getValue(valueJson).optInt(key)

    fun getOtherValueString(key: String): String = JsonObjConverter().getValue(otherJson).optString(key)

    companion object {
        /** A record with a single measured value, stored under "value". */
        @JvmStatic
        fun create(type: Int, time: Long, mac: String, value: Any): HealthData =
            HealthData(type, time, mac, JSONObject().put("value", value).toString())
    }
}
