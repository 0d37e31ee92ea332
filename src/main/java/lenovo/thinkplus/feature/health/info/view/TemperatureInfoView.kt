/*
 * Builds a body-temperature explanation panel in the user's chosen unit. Init inflates the layout
 * and reads the unit once from UserDao. It then fills a title, a hint sentence with four formatted
 * bounds, and three reference-range rows. Each bound starts as a Celsius constant and is converted
 * with UnitConvertUtils.cToF only when the stored unit is not 0. The unit is not read again, so a
 * changed preference needs a new view.
 */
package lenovo.thinkplus.feature.health.info.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import java.util.Locale
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commonui.utils.UnitConvertUtils
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.LayoutTemperatureInfoBinding

/**
 * Des:体温说明View
 */
class TemperatureInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = -1) : LinearLayout(context, attrs, style) {
    init {
        val binding = LayoutTemperatureInfoBinding.inflate(LayoutInflater.from(context))
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(binding.root, params)
        val tempUnit = UserDao.getTemperatureUnit()
        // Only 0 selects Celsius; any other stored value shows the Fahrenheit symbol and converted
        // values.
        val currentUnit = if (tempUnit == 0) "℃" else "℉"
        binding.tvTemIllustrateTitle.text = String.format(context.getString(R.string.temperature_desc_1), currentUnit)
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale is. For
        // example, 36f in Celsius becomes "36.0℃".
        val high = if (tempUnit == 0) "${String.format(Locale.ENGLISH, "%.1f", 36f)}$currentUnit" else "${String.format(Locale.ENGLISH, "%.1f", UnitConvertUtils.cToF(36f))}$currentUnit"
        val normalHigh = if (tempUnit == 0) "${String.format(Locale.ENGLISH, "%.1f", 37f)}$currentUnit" else "${String.format(Locale.ENGLISH, "%.1f", UnitConvertUtils.cToF(37f))}$currentUnit"
        val normalLow = if (tempUnit == 0) "${String.format(Locale.ENGLISH, "%.1f", 35f)}$currentUnit" else "${String.format(Locale.ENGLISH, "%.1f", UnitConvertUtils.cToF(35f))}$currentUnit"
        val low = if (tempUnit == 0) "${String.format(Locale.ENGLISH, "%.1f", 37.3f)}$currentUnit" else "${String.format(Locale.ENGLISH, "%.1f", UnitConvertUtils.cToF(37.3f))}$currentUnit"
        // The four strings fill the resource's format arguments in this order: 36, 37, 35 and 37.3
        // Celsius, or their conversions.
        binding.tvTemHint.text = String.format(context.getString(R.string.temperature_illustrate), high, normalHigh, normalLow, low)

        // Each lower/upper pair shares one boundary, so the rows read: below 35.0, from 35.0 to
        // 37.2, and at or above 37.2 (Celsius).
        val verLow = String.format(Locale.ENGLISH, "%.1f", if (tempUnit == 0) 35f else UnitConvertUtils.cToF(35f)) + currentUnit
        val normalLower = String.format(Locale.ENGLISH, "%.1f", if (tempUnit == 0) 35f else UnitConvertUtils.cToF(35f)) + currentUnit
        val normalUpper = String.format(Locale.ENGLISH, "%.1f", if (tempUnit == 0) 37.2f else UnitConvertUtils.cToF(37.2f)) + currentUnit
        val veryUpper = String.format(Locale.ENGLISH, "%.1f", if (tempUnit == 0) 37.2f else UnitConvertUtils.cToF(37.2f)) + currentUnit
        binding.temReferenceLayout.tv1.text = "${context.getString(R.string.tiwen)} < $verLow"
        binding.temReferenceLayout.tv3.text = "$normalLower - $normalUpper"
        binding.temReferenceLayout.tv5.text = "${context.getString(R.string.tiwen)} ≥ $veryUpper"
    }
}
