package lenovo.thinkplus.feature.health.fatigue

import lenovo.thinkplus.feature.health.HealthRecordActivity
import lenovo.thinkplus.feature.health.R

/** Fatigue (stress) history the watch syncs (data type 10006, the home card 7). */
class FatigueActivity : HealthRecordActivity() {
    override val dataType = 10006
    override val titleRes = R.string.health_fatigue
}
