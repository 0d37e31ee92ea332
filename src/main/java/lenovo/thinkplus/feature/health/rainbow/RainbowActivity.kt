package lenovo.thinkplus.feature.health.rainbow

import lenovo.thinkplus.feature.health.HealthRecordActivity
import lenovo.thinkplus.feature.health.R

/** Daily-rainbow history (data type 20013): the number of activity rings each record closed. */
class RainbowActivity : HealthRecordActivity() {
    override val dataType = 20013
    override val titleRes = R.string.rainbow_title
}
