package lenovo.thinkplus.feature.health.bloodOxygen

import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.feature.health.HealthRecordActivity
import lenovo.thinkplus.feature.health.R

/** Blood-oxygen history (data type 10003), in percent saturation. */
class BloodOxygenActivity : HealthRecordActivity() {
    override val dataType = 10003
    override val titleRes = R.string.health_blood_oxygen

    override fun formatValue(data: HealthData) = data.getValue("value").toString() + "%"
}
