package lenovo.thinkplus.feature.health.menstrual

import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.common.storage.MenstrualManager
import lenovo.thinkplus.common.storage.model.MenstrualEntity
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.module.health.MenstrualUtils
import lenovo.thinkplus.feature.health.HealthFormActivity
import lenovo.thinkplus.feature.health.R

/**
 * First use of the cycle tracker: the start of the last period (yyyy-MM-dd), its length and the
 * cycle length in days are stored, then the cycle page opens.
 */
class MenstrualWelcomeActivity : HealthFormActivity<NoViewModel>() {
    override val titleRes = R.string.health_menstrual
    override val hintRes = listOf(R.string.health_menstrual_last_hint, R.string.health_menstrual_len_hint, R.string.health_menstrual_interval_hint)

    override fun save(values: List<String>) {
        val lastTime = MenstrualUtils.getTime(values[0])
        val len = values[1].toIntOrNull() ?: return
        val intervals = values[2].toIntOrNull() ?: return
        if (lastTime == 0L) return
        MenstrualManager.save(MenstrualEntity(lastTime, len, intervals, System.currentTimeMillis() / 1000))
        Navigator.start(this, MenstrualActivity::class.java)
        finish()
    }
}
