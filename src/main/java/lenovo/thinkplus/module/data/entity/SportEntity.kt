package lenovo.thinkplus.module.data.entity

import org.json.JSONArray
import org.json.JSONObject

/**
 * One sport session as stored: the track samples and the summary are JSON columns (read through
 * JsonArrConverter/JsonObjConverter). sportId is the device mac, startTime/sportTime in seconds.
 * isDelete: 0 the session is still running (not completed), 1 completed and waiting for upload,
 * 3 uploaded.
 */
data class SportEntity(
    var id: Long = 0L,
    var uId: Int = 0,
    var sportId: String = "",
    var startTime: Long = 0L,
    var sportType: Int = 0,
    var distance: Int = 0,
    var step: Int = 0,
    var sportTime: Long = 0L,
    var cal: Float = 0f,
    var heartRateModel: JSONArray = JSONArray(),
    var paceModel: JSONArray = JSONArray(),
    var altitudeModel: JSONArray = JSONArray(),
    var locationModel: JSONArray = JSONArray(),
    var cadenceModel: JSONArray = JSONArray(),
    var speedModel: JSONArray = JSONArray(),
    var curveModel: JSONObject = JSONObject(),
    var otherModel: JSONObject = JSONObject(),
    var lastUpdateTime: Long = 0L,
    var isDelete: Int = 1,
) {
    companion object {
        const val STATE_UNCOMPLETED = 0
        const val STATE_WAIT_UPLOAD = 1
        const val STATE_UPLOADED = 3
    }
}
