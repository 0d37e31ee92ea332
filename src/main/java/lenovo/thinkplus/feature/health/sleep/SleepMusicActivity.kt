package lenovo.thinkplus.feature.health.sleep

import android.view.View
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.ActivityHealthRecordBinding
import lenovo.thinkplus.feature.health.sleep.adapter.SleepMusicAdapter
import lenovo.thinkplus.feature.health.sleep.viewModel.SleepMusicListViewModel

/**
 * Route /health/sleepMusic: the server's music of one kind, "param_1" 0 white noise, 1 soothing
 * music ("from" names the calling page).
 */
class SleepMusicActivity : BaseActivity<SleepMusicListViewModel, ActivityHealthRecordBinding>() {
    private val type by lazy { intent.getIntExtra("param_1", 1) }
    private val adapter = SleepMusicAdapter()

    override fun initViews() {
        mBinding.titleBar.setTitle(getString(if (type == 0) R.string.health_white_noise else R.string.health_sleep_music))
        mBinding.titleBar.setCallBack { finish() }
        mBinding.recyclerView.adapter = adapter
    }

    override fun addObserve() {
        mViewModel.musicLiveData.observe(this) {
            adapter.setList(it?.filterNotNull())
            mBinding.tvEmpty.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun loadData() {
        mViewModel.getMusicData(1, -1, type)
    }
}
