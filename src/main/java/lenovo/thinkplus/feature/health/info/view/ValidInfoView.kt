/*
 * Shows an explanation panel of four text lines. Init inflates the layout and attaches it to fill
 * this LinearLayout. It then sets each line from a string resource in code, so the texts come from
 * the current locale's resources at construction time.
 */
package lenovo.thinkplus.feature.health.info.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.LayoutValidInfoBinding

/**
 * Des:有效活动时长说明View
 */
class ValidInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = -1) : LinearLayout(context, attrs, style) {
    init {
        val binding = LayoutValidInfoBinding.inflate(LayoutInflater.from(context))
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(binding.root, params)
        binding.tv1.text = context.getString(R.string.string_met_desc_1)
        binding.tv2.text = context.getString(R.string.string_met_desc_2)
        binding.tv3.text = context.getString(R.string.string_met_desc_3)
        binding.tv4.text = context.getString(R.string.youxiaohuodong_tip2)
    }
}
