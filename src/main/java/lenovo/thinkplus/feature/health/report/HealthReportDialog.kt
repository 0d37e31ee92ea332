/*
 * Builds a health report dialog with a single text. onCreate fills it from
 * DailySportActivity.todaySteps and three calls to latest, each reading the newest record of one
 * type. The close button dismisses it, and showHealthReportDialog is the static entry point for
 * Java callers.
 */
package lenovo.thinkplus.feature.health.report

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.commponent.module.data.HealthConfig
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.DialogHealthReportBinding
import lenovo.thinkplus.feature.health.rainbow.DailySportActivity

/**
 * The health report: today's steps, kcal and km, and the latest heart rate, blood oxygen and
 * weight on record ("--" for a measure never taken).
 */
class HealthReportDialog(context: Context) : Dialog(context) {
    /**
     * Inflated at construction, so onCreate only has to attach the root.
     */
    val binding = DialogHealthReportBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val (steps, kcal, km) = DailySportActivity.todaySteps()
        // health_report_info takes steps, kcal and km, then the latest values of types 10001,
        // 10003 and 10011, in that order.
        binding.tvReport.text = context.getString(
            R.string.health_report_info, steps, kcal, km, latest(10001), latest(10003), latest(10011)
        )
        binding.btnClose.setOnClickListener { dismiss() }
    }

    private fun latest(type: Int): String {
        var value = "--"
        // Descending order with a limit of 1 asks only for the newest record; a null or empty
        // result keeps "--".
        HiDataManager.queryData(HealthConfig.Builder(type).setIsDesc(true).setLimit(1).build(), object : BaseCallback<List<HealthData>> {
            override fun callback(code: Int, t: List<HealthData>?) {
                // Only the "value" field is shown, through toString.
                t?.firstOrNull()?.let { value = it.getValue("value").toString() }
            }
        })
        return value
    }

    companion object {
        @JvmStatic
        fun showHealthReportDialog(context: Context) {
            HealthReportDialog(context).show()
        }
    }
}
