package lenovo.thinkplus.feature.health.breathe

import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.feature.health.HealthRecordActivity
import lenovo.thinkplus.feature.health.R

/** Respiratory-rate history (data type 10008, the home card 9), in breaths per minute. */
class BreatheActivity : HealthRecordActivity() {
    override val dataType = 10008
    override val titleRes = R.string.health_breathe

    override fun formatValue(data: HealthData) = getString(R.string.health_breathe_value, data.getValue("value"))
}
