package lenovo.thinkplus.common.storage.model

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.Serializable

/**
 * The signed-in user: account, profile, goals, units, VIP and points. Times are in seconds.
 * info is 3 once the profile (sex, birthday, height, weight) has been filled in.
 */
class UserModel : Serializable {
    var uid: String = ""
    var token: String = ""
    var openId: String? = null
    var platform: Int = 0
    var areaId: Int = 0
    var phone: String? = null
    var email: String? = null
    var avatar: String? = null
    var nickname: String? = null
    var info: Int = 0
    var gender: Int = 0
    var birthday: Int = 0
    var height: Int = 0
    var weight: Int = 0
    /** 1 metric, 2 imperial. */
    var unit: Int = 1
    /** 0 Celsius, 1 Fahrenheit. */
    var temperatureUnit: Int = 0
    var goalNum: Int = 0
    var goalActiveKcal: Int = 0
    var goalActiveTime: Int = 0
    var goalExerciseTime: Int = 0
    var goalExerciseCount: Int = 0
    var healthType: Int = 0
    var listType: Int = 0
    var isVip: Int = 0
    var dueTime: Long = 0
    var levelNum: Int = 0
    var createTime: Long = 0
    var signCount: Int = 0
    var appTime: Int = 0
    var integralScore: Int? = null

    /** The profile as the JSON body of a profile update; type says which change it is. */
    fun toChangeString(type: Int): String {
        val json: JsonObject = Gson().toJsonTree(this).asJsonObject
        json.remove("token")
        json.addProperty("type", type)
        return json.toString()
    }
}
