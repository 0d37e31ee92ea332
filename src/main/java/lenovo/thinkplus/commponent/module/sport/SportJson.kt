package lenovo.thinkplus.commponent.module.sport

import com.google.gson.Gson
import org.json.JSONObject

/**
 * The sport entities are stored as JSON columns: each point or summary is written with its field
 * names as keys and read back by the same names; a missing key keeps the field's default.
 */
internal val sportGson = Gson()

internal fun Any.toSportJson(): JSONObject = JSONObject(sportGson.toJson(this))
