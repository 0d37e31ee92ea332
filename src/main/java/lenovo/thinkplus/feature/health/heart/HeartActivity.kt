package lenovo.thinkplus.feature.health.heart

import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.feature.health.HealthRecordActivity
import lenovo.thinkplus.feature.health.R

/** Heart-rate history (data type 10001), in beats per minute. */
class HeartActivity : HealthRecordActivity() {
    override val dataType = 10001
    override val titleRes = R.string.heart_rate

    override fun formatValue(data: HealthData) = data.getValue("value").toString() + getString(R.string.qinyou_cifenzhong)
}
