/*
 * Answers three history requests from the local store through query, each posting to its own
 * LiveData: the months of a year that hold records, the day rows of one month, and per-day counts
 * for every month of a warning type. All times are in seconds. dayValue decides how one day's
 * records become a single text.
 */
package lenovo.thinkplus.feature.health.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.commponent.module.data.HealthConfig
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.commponent.module.health.StepHelp
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.bean.HealthTotalContentBean
import lenovo.thinkplus.feature.health.bean.HealthTotalTitleBean

/**
 * The health history from the local store: the months of a year that hold records of a type, the
 * day rows of a month (steps summed over devices, sleep minutes added, other values averaged), and
 * for warning types the months with the warning count of each day.
 */
class HealthTotalViewModel : BaseViewModel() {
    /** The day (seconds) whose year is being listed; load-more moves it back a year. */
    var requestTimeStamp: Long = DateUtil.getDayStartTime()

    /** (type, isLoadMore, months) */
    val healthStatistLivaData = MutableLiveData<Triple<Int, Boolean, List<HealthTotalTitleBean>>>()

    /** (type, list position, day rows) */
    val healthStatistDetailLivaData = MutableLiveData<Triple<Int, Int, List<HealthTotalContentBean>>>()
    /**
     * Every month ever recorded for the type, each with its day rows already filled in, unlike the
     * months in healthStatistLivaData, which carry no details.
     */
    val healthWarnStatistLivaData = MutableLiveData<List<HealthTotalTitleBean>>()

    fun requestStatistLocalData(type: Int, yearStart: Long, isLoadMore: Boolean) {
        // 366 days after the year's start always lies in the next year, so one second before that
        // year's first day ends this one.
        val yearEnd = DateUtil.getFirstDayOfYear(yearStart + 366 * 86_400L) - 1
        // Query results come newest first, so distinct keeps the months descending; records on 20
        // June, 5 June and 2 May give June, then May.
        val months = query(type, yearStart, yearEnd).map { DateUtil.getFirstDayOfMonth(it.time) }.distinct()
        // value is set directly rather than posted, so this must run on the main thread.
        healthStatistLivaData.value = Triple(type, isLoadMore, months.map { HealthTotalTitleBean(it) })
    }

    fun requestStatistDetailLocalData(context: Context, pos: Int, type: Int, monthStart: Long, monthEnd: Long) {
        // monthEnd is widened to the end of its day so that day's records are included.
        val days = query(type, monthStart, DateUtil.getDayEndTime(monthEnd)).groupBy { DateUtil.getDayStartTime(it.time) }
        val rows = days.entries.sortedByDescending { it.key }.map { (day, records) ->
            val macs = records.map { it.mac }.distinct()
            // A day with records from one device carries that mac; a day mixing devices gets an
            // empty mac.
            HealthTotalContentBean(day, macs.singleOrNull() ?: "", DateUtil.toString(day * 1000, "MM-dd"), dayValue(context, type, records))
        }
        healthStatistDetailLivaData.value = Triple(type, pos, rows)
    }

    fun requestHealthWarnData(context: Context, type: Int) {
        // 0 to Long.MAX_VALUE reads every record of the type, and groupBy keeps the query's
        // newest-first month order.
        val months = query(type, 0, Long.MAX_VALUE).groupBy { DateUtil.getFirstDayOfMonth(it.time) }
        healthWarnStatistLivaData.value = months.map { (month, records) ->
            HealthTotalTitleBean(month).apply {
                detailList = records.groupBy { DateUtil.getDayStartTime(it.time) }.entries.sortedByDescending { it.key }.map { (day, list) ->
                    HealthTotalContentBean(day, "", DateUtil.toString(day * 1000, "MM-dd"), context.getString(R.string.heart_times, list.size.toString()))
                }
            }
        }
    }

    /**
     * For any type not matched below, "value" is averaged and truncated: 72 and 75 average to
     * 73.5, shown as 73.
     */
    private fun dayValue(context: Context, type: Int, records: List<HealthData>): String = when (type) {
        // Types 10000 and 10010 merge devices through StepHelp and show steps only.
        10000, 10010 -> StepHelp.getStepAllData(records).first.toString() + context.getString(R.string.set_bu)
        // Sleep minutes are added up: 300 and 135 make 435, shown as 7 hours 15 min.
        10005 -> records.sumOf { it.getValue("value_duration") }.let {
            (it / 60).toString() + context.getString(R.string.hour) + (it % 60) + context.getString(R.string.min)
        }
        else -> records.map { it.getValue("value") }.average().toInt().toString()
    }

    private fun query(type: Int, start: Long, end: Long): List<HealthData> {
        var result = emptyList<HealthData>()
        // Newest first with no limit. The list is returned only if the callback set it before
        // queryData returned.
        HiDataManager.queryData(HealthConfig.Builder(type).setStartTime(start).setEndTime(end).setIsDesc(true).build(),
            object : BaseCallback<List<HealthData>> {
                override fun callback(code: Int, t: List<HealthData>?) {
                    result = t.orEmpty()
                }
            })
        return result
    }
}
