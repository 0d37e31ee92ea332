package lenovo.thinkplus.feature.health.fatigue

import lenovo.thinkplus.feature.health.HealthRecordActivity
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.fatigue.fragment.BreathTrainEntranceFragment

/**
 * Fatigue (stress) history the watch syncs (data type 10006, the home card 7), with the
 * relaxation entrance (collected tracks, breathing courses, soothing music) below it.
 */
class FatigueActivity : HealthRecordActivity() {
    override val dataType = 10006
    override val titleRes = R.string.health_fatigue

    override fun footer() = BreathTrainEntranceFragment()
}
