package lenovo.thinkplus.feature.health.bloodPressure

import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.feature.health.HealthFormActivity
import lenovo.thinkplus.feature.health.R
import org.json.JSONObject

/** Records a blood-pressure reading entered by hand (10002): systolic and diastolic, mmHg. */
class BloodPressureAddActivity : HealthFormActivity<NoViewModel>() {
    override val titleRes = R.string.health_blood_pressure
    override val hintRes = listOf(R.string.health_systolic_hint, R.string.health_diastolic_hint)

    override fun save(values: List<String>) {
        val systolic = values[0].toIntOrNull() ?: return
        val diastolic = values[1].toIntOrNull() ?: return
        saveRecord(10002, JSONObject().put(KEY_SYSTOLIC, systolic).put(KEY_DIASTOLIC, diastolic).toString())
        finish()
    }

    companion object {
        const val KEY_SYSTOLIC = "value_systolic"
        const val KEY_DIASTOLIC = "value_diastolic"
    }
}
