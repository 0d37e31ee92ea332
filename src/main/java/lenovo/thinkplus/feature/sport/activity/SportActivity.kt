package lenovo.thinkplus.feature.sport.activity

import android.os.Handler
import android.os.Looper
import lenovo.thinkplus.common.EventMgr
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.commponent.module.data.SportData
import lenovo.thinkplus.commponent.module.sport.SportTypeHelp
import lenovo.thinkplus.feature.sport.databinding.ActivitySportBinding
import lenovo.thinkplus.feature.sport.utils.SportUtils

/**
 * A running sport session. Extras: "type" the sport type, "param_1" started from the app's Go
 * button, "param_2" started on the watch, "timeStamp" the start time (s) of an unfinished session
 * to continue. The session is kept as unfinished from the start, so it can be continued after the
 * app is closed; Finish stores it as completed with its duration and tells the sport pages.
 */
class SportActivity : BaseActivity<BaseViewModel, ActivitySportBinding>() {

    private lateinit var sportData: SportData
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            mBinding.tvTime.text = SportUtils.formatDate(elapsed())
            handler.postDelayed(this, 1000)
        }
    }

    override fun initData() {
        val timeStamp = intent.getLongExtra("timeStamp", 0L)
        var unfinished: SportData? = null
        if (timeStamp > 0) {
            HiDataManager.requestUncompletedData(BaseCallback { _, list -> unfinished = list.firstOrNull { it.startTime == timeStamp } })
        }
        sportData = unfinished ?: SportData(
            type = intent.getIntExtra("type", 256),
            startTime = System.currentTimeMillis() / 1000,
        ).also { HiDataManager.saveSportData(it, false) }
    }

    override fun initViews() {
        mBinding.tvSportType.setText(SportTypeHelp.getSportIdName(sportData.type))
        mBinding.tvFinish.setOnClickListener { finishSport() }
        handler.post(tick)
    }

    private fun elapsed() = (System.currentTimeMillis() / 1000 - sportData.startTime).toInt().coerceAtLeast(0)

    private fun finishSport() {
        sportData.duration = elapsed()
        HiDataManager.saveSportData(sportData, true)
        EventMgr.getSportRecordEvent().post(sportData.type)
        finish()
    }

    override fun onDestroy() {
        handler.removeCallbacks(tick)
        super.onDestroy()
    }
}
