package lenovo.thinkplus.feature.health.bloodGlucose

import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.feature.health.HealthFormActivity
import lenovo.thinkplus.feature.health.R
import org.json.JSONObject
import kotlin.math.roundToInt

/** Records a blood-glucose reading entered by hand (10004), in mmol/L × 10 as BloodGlucoseActivity reads it. */
class BloodGlucoseAddActivity : HealthFormActivity<NoViewModel>() {
    override val titleRes = R.string.health_blood_glucose
    override val hintRes = listOf(R.string.health_blood_glucose_hint)

    override fun save(values: List<String>) {
        val value = values[0].toFloatOrNull() ?: return
        saveRecord(10004, JSONObject().put("value", (value * 10).roundToInt()).toString())
        finish()
    }
}
