package lenovo.thinkplus.feature.health.rainbow

import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.feature.health.HealthRecordActivity
import lenovo.thinkplus.feature.health.R

/** Active kilocalories (the rainbow's "kcal" ring): each step record's "value_step_kcal". */
class ActiveHeatActivity : HealthRecordActivity() {
    override val dataType = 10000
    override val titleRes = R.string.rainbow_setting_kcal

    override fun formatValue(data: HealthData) = getString(R.string.format_kcal, data.getValue("value_step_kcal"))
}
