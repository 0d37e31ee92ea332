/*
 * Shows step totals for one period tab. initData reads the tab type and initViews picks the list
 * adapter. loadData then takes the period from period, queries step records (type 10000) in it,
 * groups them by day and adds up StepHelp's per-day totals into total. showCalendarDialog changes
 * date and reloads, and share sends what the last load displayed.
 */
package lenovo.thinkplus.feature.health.step

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.base.BaseFragment
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.commonui.utils.UnitConvertUtils
import lenovo.thinkplus.commponent.module.data.HealthConfig
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.commponent.module.health.StepHelp
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.adapter.HealthDetailAdapter
import lenovo.thinkplus.feature.health.adapter.StepTypeAdapter
import lenovo.thinkplus.feature.health.bean.HealthTotalContentBean
import lenovo.thinkplus.feature.health.databinding.FragmentStepNormalBinding
import java.util.Calendar
import java.util.Locale

/**
 * One tab of the step page (type 0 day, 1 week, 2 month, 3 year) for the chosen date: the steps,
 * kcal and distance of the period (each day's totals over every device, StepHelp, added up), and
 * below them the steps of each device (day) or of each day (week, month) or month (year).
 */
class StepNormalFragment : BaseFragment<NoViewModel, FragmentStepNormalBinding>() {
    /**
     * Set from the arguments in initData; it stays 0 (the day tab) when missing.
     */
    private var type = 0
    /**
     * Start of the chosen day in seconds; only the date picker replaces it.
     */
    private var date = DateUtil.getDayStartTime()
    /**
     * (steps, kcal, km) of the last loaded period, kept for share.
     */
    private var total = Triple(0, 0, 0f)
    private val deviceAdapter = StepTypeAdapter()
    private val periodAdapter = HealthDetailAdapter(false)

    override fun initData() {
        type = arguments?.getInt("type") ?: 0
    }

    override fun initViews() {
        // The adapter is chosen once, so type must already be read; the day tab lists devices, the
        // other tabs list periods.
        mBinding.recyclerView.adapter = if (type == 0) deviceAdapter else periodAdapter
    }

    override fun loadData() {
        val (start, end) = period()
        // Stays empty unless the callback fills it before queryData returns.
        var records = emptyList<HealthData>()
        HiDataManager.queryData(HealthConfig.Builder(10000).setStartTime(start).setEndTime(end).build(), object : BaseCallback<List<HealthData>> {
            override fun callback(code: Int, t: List<HealthData>?) {
                records = t.orEmpty()
            }
        })
        // Totals are built per day first, so StepHelp merges devices only within a single day
        // before the days are added.
        val days = records.groupBy { DateUtil.getDayStartTime(it.time) }.mapValues { StepHelp.getStepAllData(it.value) }
        // Kotlin's sumOf has no Float overload, so km goes through map and then sum.
        total = Triple(days.values.sumOf { it.first }, days.values.sumOf { it.second }, days.values.map { it.third }.sum())
        // Times are in seconds, hence the *1000. The year tab shows only the year, week and month
        // tabs show "yyyy-MM-dd - MM-dd", and the day tab shows one date.
        mBinding.tvDate.text = DateUtil.toString(start * 1000, if (type == 3) "yyyy" else "yyyy-MM-dd") +
            if (type == 1 || type == 2) " - " + DateUtil.toString(end * 1000, "MM-dd") else ""
        mBinding.tvSteps.text = total.first.toString() + getString(R.string.set_bu)
        mBinding.tvKcal.text = total.second.toString() + "kcal"
        // Unit 1 means kilometres and any other unit means miles, matching the conversion in
        // distanceText.
        mBinding.tvDistance.text = distanceText(total.third) +
            getString(if (UnitConvertUtils.getUnit() == 1) R.string.unit_gongli else R.string.mile)
        if (type == 0) {
            // One list per mac, in the order the macs first appear in the records.
            deviceAdapter.setList(records.groupBy { it.mac }.values.toList())
        } else {
            val pattern = if (type == 3) "yyyy-MM" else "MM-dd"
            // The year tab folds days into their month's first day; days of 3 and 17 March, for
            // example, become one row keyed on 1 March with their steps added. Rows are then
            // sorted newest first.
            val rows = days.entries.groupBy { if (type == 3) DateUtil.getFirstDayOfMonth(it.key) else it.key }
                .toSortedMap(reverseOrder())
                .map { (key, list) ->
                    HealthTotalContentBean(key, "", DateUtil.toString(key * 1000, pattern), list.sumOf { it.value.first }.toString() + getString(R.string.set_bu))
                }
            periodAdapter.setList(rows)
        }
        mBinding.recyclerView.visibility = View.VISIBLE
    }

    /** Kilometres, or miles with the imperial unit, to two places. */
    private fun distanceText(km: Float): String =
        String.format(Locale.ENGLISH, "%.2f", if (UnitConvertUtils.getUnit() == 1) km else km * 0.621371f)

    /** [start, end] in seconds of the period holding the chosen date. */
    private fun period(): Pair<Long, Long> {
        val start = when (type) {
            // Weeks start on Monday.
            1 -> DateUtil.getFirstDayOfWeekFromMonDay(date)
            2 -> DateUtil.getFirstDayOfMonth(date)
            3 -> DateUtil.getFirstDayOfYear(date)
            else -> DateUtil.getDayStartTime(date)
        }
        val end = when (type) {
            // The end of Sunday, six days after the Monday start.
            1 -> DateUtil.getDayEndTime(start + 6 * 86_400L)
            // The end of the last day of the chosen month.
            2 -> DateUtil.getDayEndTime(DateUtil.getEndDayOfMonth(date))
            // 366 days after 1 January always lands in the next year, leap year or not, so one
            // second before that year's first day is the end of this year.
            3 -> DateUtil.getFirstDayOfYear(start + 366 * 86_400L) - 1
            else -> DateUtil.getDayEndTime(date)
        }
        return start to end
    }

    /** Picks the date whose period is shown. */
    fun showCalendarDialog() {
        // date is in seconds, while Calendar works in milliseconds.
        val c = Calendar.getInstance().apply { timeInMillis = date * 1000 }
        // The picker's month is 0-based, as Calendar.set expects. The /1000 drops the leftover
        // milliseconds, so date is exactly midnight in seconds.
        DatePickerDialog(mContext, { _, year, month, day ->
            date = Calendar.getInstance().apply { set(year, month, day, 0, 0, 0) }.timeInMillis / 1000
            loadData()
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show()
    }

    /** Shares the shown day's steps as a card. */
    fun share() {
        // Sends the texts as displayed, so the card shows the same date text and distance unit as
        // the page, for whichever tab is open.
        StepShareActivity.startStepShareActivity(
            mContext, mBinding.tvDate.text.toString(), total.first.toString(), total.second.toString(), distanceText(total.third)
        )
    }

    companion object {
        /**
         * The type travels as an argument so it survives recreation; initData reads it back.
         */
        fun newInstance(type: Int) = StepNormalFragment().apply { arguments = Bundle().apply { putInt("type", type) } }
    }
}
