/*
 * Builds a fixed heart-rate explanation panel. The init block inflates the layout once and
 * attaches it so it fills this LinearLayout. It then fills eight range labels from constant
 * per-minute bounds and sets two hint lines that each start with a colored asterisk. Nothing is
 * kept after construction, so the texts never change while the view exists.
 */
package lenovo.thinkplus.feature.health.info.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.LayoutHeartInfoBinding

/**
 * Des:心跳说明View
 */
class HeartInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = -1) : LinearLayout(context, attrs, style) {
    init {
        // The layout is inflated without a parent, so the root's own layout parameters from XML
        // are not applied. The MATCH_PARENT params passed to addView replace them.
        val binding = LayoutHeartInfoBinding.inflate(LayoutInflater.from(context))
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(binding.root, params)
        // Adjacent ranges share their endpoints. Slow ends at 60, where ideal and normal start,
        // and normal ends at 100, where fast starts.
        val idealLow = 60
        val idealUp = 80
        val normalLow = 60
        val normalUp = 100
        val fastLower = 100
        val fastUp = 160
        val slowLower = 45
        val slowUp = 60

        // Each label is the number with the unit string resource appended straight after it, with
        // no separator.
        binding.tvIdealHeartRateLow.text = String.format("%s%s", idealLow, context.getString(R.string.qinyou_cifenzhong))
        binding.tvIdealHeartRateUp.text = String.format("%s%s", idealUp, context.getString(R.string.qinyou_cifenzhong))
        binding.tvNormalHrLow.text = String.format("%s%s", normalLow, context.getString(R.string.qinyou_cifenzhong))
        binding.tvNormalHrUp.text = String.format("%s%s", normalUp, context.getString(R.string.qinyou_cifenzhong))
        binding.tvHrFastLow.text = String.format("%s%s", fastLower, context.getString(R.string.qinyou_cifenzhong))
        binding.tvHrFastUp.text = String.format("%s%s", fastUp, context.getString(R.string.qinyou_cifenzhong))
        binding.tvHrSlowLow.text = String.format("%s%s", slowLower, context.getString(R.string.qinyou_cifenzhong))
        binding.tvHrSlowUp.text = String.format("%s%s", slowUp, context.getString(R.string.qinyou_cifenzhong))

        // Newlines in the resource are turned into <br> because HTML rendering collapses them into
        // spaces. The whole hint string is parsed as HTML.
        binding.tvHrHintOne.text = Html.fromHtml("<big> <font color=\"#FF4848\">*</font> </big>" + context.getString(R.string.heart_rate_illustrate_hint_one).replace("\n", "<br>"))
        binding.tvHrHintTwo.text = Html.fromHtml("<big> <font color=\"#FF4848\">*</font> </big>" + context.getString(R.string.heart_rate_illustrate_hint_two).replace("\n", "<br>"))
    }
}
