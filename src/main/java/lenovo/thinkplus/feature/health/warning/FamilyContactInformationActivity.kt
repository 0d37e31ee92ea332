package lenovo.thinkplus.feature.health.warning

import android.app.Activity
import android.content.Intent
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.common.storage.HealthWarningDao
import lenovo.thinkplus.feature.health.HealthFormActivity
import lenovo.thinkplus.feature.health.R

/**
 * The guard service's emergency contact (extra "contactNum"): the number entered is kept with the
 * stored guard state and returned as "contactNum" with RESULT_OK.
 */
class FamilyContactInformationActivity : HealthFormActivity<NoViewModel>() {
    override val titleRes = R.string.health_family_contact
    override val hintRes = listOf(R.string.health_family_contact_hint)

    override fun initialValues() = listOfNotNull(intent.getStringExtra("contactNum"))

    override fun save(values: List<String>) {
        if (values[0].isEmpty()) return
        val model = HealthWarningDao.getHealthWarningModel()
        model.contactNumber = values[0]
        HealthWarningDao.saveHealthWarningInfo(model)
        setResult(Activity.RESULT_OK, Intent().putExtra("contactNum", values[0]))
        finish()
    }
}
