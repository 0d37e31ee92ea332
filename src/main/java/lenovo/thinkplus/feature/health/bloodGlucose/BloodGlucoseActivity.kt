package lenovo.thinkplus.feature.health.bloodGlucose

import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.feature.health.HealthRecordActivity
import lenovo.thinkplus.feature.health.R

/** Blood-glucose history (data type 10004, mmol/L × 10); new readings are added by hand. */
class BloodGlucoseActivity : HealthRecordActivity() {
    override val dataType = 10004
    override val titleRes = R.string.health_blood_glucose
    override val addPage: Class<*> = BloodGlucoseAddActivity::class.java

    override fun formatValue(data: HealthData) = (data.getValue("value") / 10f).toString()
}
