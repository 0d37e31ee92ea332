package lenovo.thinkplus.feature.sport.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ToastUtils
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.utils.NumberUtils
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.data.SportData
import lenovo.thinkplus.commponent.module.sport.LocationEntity
import lenovo.thinkplus.commponent.module.sport.SportCacheData
import lenovo.thinkplus.commponent.module.sport.SportTypeHelp
import lenovo.thinkplus.feature.sport.R
import lenovo.thinkplus.feature.sport.databinding.ActivitySportBinding
import lenovo.thinkplus.feature.sport.manager.SportServiceManger
import lenovo.thinkplus.feature.sport.utils.SportUtils
import lenovo.thinkplus.module.step.ISportListener
import lenovo.thinkplus.module.step.ISportStatusListener

/**
 * A running sport session, run by the phone's sport service through SportServiceManger. Extras:
 * "type" the sport type, "param_1" started from the app's Go button, "param_2" started on the
 * watch (the session is then the watch's, kept under its mac), "timeStamp" the start time (s) of
 * an unfinished session to continue. The service keeps the session as unfinished while it runs;
 * Finish stores it as completed and opens its summary.
 */
class SportActivity : BaseActivity<BaseViewModel, ActivitySportBinding>() {

    private val handler = Handler(Looper.getMainLooper())
    private var paused = false
    private var sportData: SportData? = null

    /** The service answers once bound; the session starts then. */
    private val start = object : Runnable {
        override fun run() {
            val binder = SportServiceManger.getServiceBinder() ?: return run { handler.postDelayed(this, 100) }
            val mac = if (intent.getBooleanExtra("param_2", false)) ServiceManager.getDeviceService().getCurrentDeviceMac() ?: "" else ""
            binder.startSport(intent.getIntExtra("type", 256), intent.getLongExtra("timeStamp", 0L), mac)
        }
    }

    private val sportListener = object : ISportListener.Stub() {
        override fun onSportDataChange(sportCacheData: SportCacheData) {
            val data = sportCacheData.sportData
            sportData = data
            mBinding.tvTime.text = SportUtils.formatDate(data.duration)
            mBinding.tvDistance.text = NumberUtils.formatNumberToStr(data.distance / 1000f, 2) + " " + getString(R.string.unit_gongli)
            mBinding.tvPace.text = if (SportTypeHelp.hasAvgSpeed(data.type)) {
                NumberUtils.formatNumberToStr(data.otherEntity.averageSpeed, 2) + " " + getString(R.string.sport_gonglixiaoshi)
            } else SportUtils.formatPace(data.otherEntity.averagePace) + getString(R.string.sport_gongli)
            mBinding.tvKcal.text = data.kcal.toInt().toString() + " " + getString(R.string.course_tip_97)
        }

        override fun onSportGps(entity: LocationEntity?, groupIndex: Int, index: Int) {}
    }

    private val statusListener = object : ISportStatusListener.Stub() {
        override fun onSportCreate() {}

        override fun onSportDataCreate() {}

        override fun onUnreasonableData() {
            ToastUtils.showShort(R.string.sport_unreasonable)
        }

        override fun onFinishData() {
            sportData?.let { Navigator.start(this@SportActivity, SportDetailActivity::class.java, Bundle().apply { putSerializable("sportData", it) }) }
            finish()
        }

        override fun onSportContinue() {
            paused = false
            mBinding.tvPause.setText(R.string.sport_pause)
        }

        override fun onSportPause() {
            paused = true
            mBinding.tvPause.setText(R.string.sport_continue)
        }
    }

    override fun initData() {
        SportServiceManger.registerSportListener(sportListener)
        SportServiceManger.registerSportStatusListener(statusListener)
        SportServiceManger.bindSportService()
        handler.post(start)
    }

    override fun initViews() {
        mBinding.tvSportType.setText(SportTypeHelp.getSportIdName(intent.getIntExtra("type", 256)))
        mBinding.tvFinish.setOnClickListener { SportServiceManger.getServiceBinder()?.finishSport() }
        mBinding.tvPause.setOnClickListener {
            val binder = SportServiceManger.getServiceBinder() ?: return@setOnClickListener
            if (paused) binder.continueSport() else binder.pauseSport()
        }
    }

    override fun onDestroy() {
        handler.removeCallbacks(start)
        SportServiceManger.unregisterSportListener(sportListener)
        SportServiceManger.unregisterSportStatusListener(statusListener)
        // A session left running keeps the service bound; it is offered again at the next start.
        if (!SportServiceManger.isSportRunning) SportServiceManger.unBindSportService()
        super.onDestroy()
    }
}
