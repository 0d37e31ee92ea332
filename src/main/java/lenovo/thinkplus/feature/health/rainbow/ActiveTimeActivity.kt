package lenovo.thinkplus.feature.health.rainbow

import lenovo.thinkplus.feature.health.HealthRecordActivity
import lenovo.thinkplus.feature.health.R

/** Valid-activity history (data type 20016, the rainbow's "active" ring), in minutes. */
class ActiveTimeActivity : HealthRecordActivity() {
    override val dataType = 20016
    override val titleRes = R.string.rainbow_setting_min
}
