/*
 * Displays a fixed rainbow explanation layout. The init block only inflates it and adds its root
 * to fill this LinearLayout, with no data or listeners set afterwards.
 */
package lenovo.thinkplus.feature.health.info.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import lenovo.thinkplus.feature.health.databinding.LayoutRainbowInfoBinding

/**
 * Des:彩虹说明View
 */
class RainbowInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = -1) : LinearLayout(context, attrs, style) {
    init {
        val binding = LayoutRainbowInfoBinding.inflate(LayoutInflater.from(context))
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(binding.root, params)
    }
}
