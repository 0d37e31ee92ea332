/*
 * Shows one day's health records of a single type for one device. The companion launcher puts the
 * type, a time in seconds and a mac into the intent, and initData reads them back and builds the
 * adapter. loadData asks the view model for that day's range, and the observer filters the reply
 * by type before passing it to the adapter. initViews attaches the adapter and sets the title from
 * currentTime, so it relies on initData having filled those fields first.
 */
package lenovo.thinkplus.feature.health.total

import android.content.Context
import android.content.Intent
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.feature.health.adapter.HealthTotalDetailAdapter
import lenovo.thinkplus.feature.health.databinding.ActivityHealthTotalDetailBinding
import lenovo.thinkplus.feature.health.viewmodel.HealthDataViewModel

/**
 * 单日健康数据详情
 */

class HealthTotalDetailActivity : BaseActivity<HealthDataViewModel, ActivityHealthTotalDetailBinding>() {

    private var healthType: Int = 10000
    /**
     * Held in seconds: it is multiplied by 1000 wherever a millisecond value is passed to
     * DateUtil.
     */
    private var currentTime: Long = 0
    private var mac = ""

    private var adapter: HealthTotalDetailAdapter? = null

    override fun initViews() {
        super.initViews()
        mBinding?.recyclerview?.adapter = adapter
        mBinding?.mTopBar?.setCallBack {
            finish()
        }
        mBinding?.mTopBar?.setTitle(DateUtil.toString(currentTime * 1000, "MM/dd"))
    }

    override fun loadData() {
        super.loadData()
        mViewModel.requestHealthData(
            healthType,
            if (healthType == 10005) {
                // For type 10005 the time goes through addDay with a zero offset and back to
                // seconds before the day start is taken.
                DateUtil.getDayStartTime((DateUtil.addDay(currentTime * 1000, 0) / 1000))
            } else {
                DateUtil.getDayStartTime(currentTime)
            },
            if (healthType == 10005) {
                DateUtil.getDayEndTime((DateUtil.addDay(currentTime * 1000, 0) / 1000))
            } else {
                DateUtil.getDayEndTime(currentTime)
            },
            mac,
            1,
            healthType != 10005,
            false
        )
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.healthLiveData.observe(this) {
                // An empty reply leaves whatever list the adapter already shows.
                if (it.second.isNotEmpty()) {
                    when (healthType) {
                        10000 -> {
                            // 步数优化下显示：每小时只保留步数最大的一条
                            val list = arrayListOf<HealthData>()
                            // Example: records at 9:05 with 120 steps and at 9:40 with 300 steps
                            // leave only the 300 one for hour 9. An hour whose largest step value
                            // is 0 is dropped, and the rows are then shown newest first.
                            it.second.groupBy {
                                DateUtil.getHour(it.time)
                            }.forEach { (_, hourData) ->
                                val maxData = hourData.maxByOrNull {
                                    it.getValue("value_step_shallow")
                                }
                                if (maxData != null && maxData.getValue("value_step_shallow") > 0)
                                    list.add(maxData)
                            }
                            adapter?.setList(list.sortedByDescending {
                                it.time
                            })
                        }
                        20013 -> {
                            // 去重后只保留已完成的记录
                            val finishedData = it.second.distinctBy {
                                listOf(it.time, it.getValue("value_is_activity_finish"))
                            }
                            adapter?.setList(finishedData.filter {
                                it.getValue("value_is_activity_finish") == 1
                            })
                        }
                        else -> {
                            adapter?.setList(it.second)
                        }
                    }
                }
            }
    }

    override fun initData() {
        super.initData()
        // Missing extras fall back to type 10000, time 0 and an empty mac.
        healthType = intent.getIntExtra("type", 10000)
        currentTime = intent.getLongExtra("time", 0)
        mac = intent.getStringExtra("mac") ?: ""
        adapter = HealthTotalDetailAdapter(healthType)
    }

    companion object {
        /**
         * The timeStamp is expected in seconds, matching how currentTime is scaled.
         */
        fun startHealthTotalDetailActivity(
            context: Context,
            healthType: Int,
            timeStamp: Long,
            mac: String
        ) {
            val intent = Intent(context, HealthTotalDetailActivity::class.java)
            intent.putExtra("type", healthType)
            intent.putExtra("time", timeStamp)
            intent.putExtra("mac", mac)
            context.startActivity(intent)
        }
    }
}
