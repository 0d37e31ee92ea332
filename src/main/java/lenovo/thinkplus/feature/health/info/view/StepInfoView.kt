/*
 * Shows a step explanation panel with a statistics link that opens a help page. Init inflates the
 * layout and underlines the link text. It also registers a click listener that passes a title and
 * a URL to the H5 service.
 */
package lenovo.thinkplus.feature.health.info.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import lenovo.thinkplus.common.network.host.H5Host
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.h5.H5Config
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.LayoutStepInfoBinding

/**
 * Des:步数说明View
 */
class StepInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = -1) : LinearLayout(context, attrs, style) {
    init {
        val binding = LayoutStepInfoBinding.inflate(LayoutInflater.from(context))
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(binding.root, params)
        // OR-ing in the underline flag keeps whatever flags the paint already has instead of
        // replacing them.
        binding.stepStatistics.paint.flags = binding.stepStatistics.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        binding.stepStatistics.setOnClickListener {
            // The config is built again on each click, so the URL from H5Host is read when the
            // user clicks, not when the view is constructed.
            ServiceManager.getH5Service().open(context, H5Config.Builder().setTitle(context.getString(R.string.step)).setUrl(H5Host.getStepHelpUrl()).build())
        }
    }
}
