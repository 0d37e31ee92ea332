package lenovo.thinkplus.feature.health.fatigue.activity

import lenovo.thinkplus.feature.health.HealthRecordActivity
import lenovo.thinkplus.feature.health.R

/**
 * Breathing training: the fatigue/relaxation records the watch syncs (data type 10006), newest
 * first. (The course catalogue needs the breath server, whose interface BreathService is empty.)
 */
class BreathTrainListActivity : HealthRecordActivity() {
    override val dataType = 10006
    override val titleRes = R.string.health_breath_train
}
