package lenovo.thinkplus.feature.health.rainbow

import lenovo.thinkplus.feature.health.HealthRecordActivity
import lenovo.thinkplus.feature.health.R

/** Exercise-intensity history (data type 20014, the rainbow's "exercise" ring). */
class ActiveStrengthActivity : HealthRecordActivity() {
    override val dataType = 20014
    override val titleRes = R.string.rainbow_setting_times
}
