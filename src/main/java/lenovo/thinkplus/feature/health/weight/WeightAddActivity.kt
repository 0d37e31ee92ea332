/*
 * Stores the single form value as a weight record of type 10011, with the number kept under
 * "value" in a JSON object, then closes the page.
 */
package lenovo.thinkplus.feature.health.weight

import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.feature.health.HealthFormActivity
import lenovo.thinkplus.feature.health.R
import org.json.JSONObject

/** Records a weight (kg) entered by hand as a weight record (10011). */
class WeightAddActivity : HealthFormActivity<NoViewModel>() {
    override val titleRes = R.string.health_weight_add
    override val hintRes = listOf(R.string.health_weight_hint)

    override fun save(values: List<String>) {
        // Text that does not parse as a float, such as "" or "6o", returns here, so nothing is
        // saved and the page stays open.
        val weight = values[0].toFloatOrNull() ?: return
        saveRecord(10011, JSONObject().put("value", weight).toString())
        finish()
    }
}
