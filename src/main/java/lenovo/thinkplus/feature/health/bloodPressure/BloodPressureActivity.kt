package lenovo.thinkplus.feature.health.bloodPressure

import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.feature.health.HealthRecordActivity
import lenovo.thinkplus.feature.health.R

/** Blood-pressure history (data type 10002), "systolic/diastolic mmHg"; readings added by hand too. */
class BloodPressureActivity : HealthRecordActivity() {
    override val dataType = 10002
    override val titleRes = R.string.health_blood_pressure
    override val addPage: Class<*> = BloodPressureAddActivity::class.java

    override fun formatValue(data: HealthData) =
        "${data.getValue(BloodPressureAddActivity.KEY_SYSTOLIC)}/${data.getValue(BloodPressureAddActivity.KEY_DIASTOLIC)} mmHg"
}
