package lenovo.thinkplus.feature.health.sleep

import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.feature.health.HealthRecordActivity
import lenovo.thinkplus.feature.health.R

/**
 * Sleep history (data type 10005): each record's duration ("value_duration", minutes) as h and min,
 * with the sleep-music entrance (collected tracks, soothing music, white noise) below it.
 */
class SleepActivity : HealthRecordActivity() {
    override val dataType = 10005
    override val titleRes = R.string.health_sleep

    override fun footer() = SleepMusicEntranceFragment()

    override fun formatValue(data: HealthData): String {
        val minutes = data.getValue("value_duration")
        return (minutes / 60).toString() + getString(R.string.shuimian_xiaoshi) + (minutes % 60) + getString(R.string.shuimian_fenzhong)
    }
}
