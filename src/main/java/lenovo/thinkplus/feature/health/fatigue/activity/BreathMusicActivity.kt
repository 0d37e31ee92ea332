package lenovo.thinkplus.feature.health.fatigue.activity

import android.view.View
import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.ActivityHealthTextBinding
import lenovo.thinkplus.module.play.MusicPlayListener
import lenovo.thinkplus.module.play.MusicPlayManager
import lenovo.thinkplus.module.play.models.MusicEntity

/**
 * The player of one sleep/breathing track (extra "id"; "param_1" true starts playing at once).
 * The button plays and pauses, the menu collects or drops the track; playback stops on leaving.
 */
class BreathMusicActivity : BaseActivity<BreathMusicActivity.MusicViewModel, ActivityHealthTextBinding>() {
    private var music: BasicResponse.MusicItemBean? = null
    private var collected = false
    private var started = false

    class MusicViewModel : BaseViewModel() {
        val musicLiveData = MutableLiveData<BasicResponse.MusicItemBean>()
        val collectLiveData = MutableLiveData<Boolean>()

        fun getMusic(id: Long) {
            launchOnlyResult(block = { RetrofitManager.getInstance().apiBreath.getMusicDetail(id) }, success = { musicLiveData.postValue(it) })
        }

        fun collect(id: Long, collect: Boolean) {
            launchOnlyResult2(block = { RetrofitManager.getInstance().apiBreath.collect(id, if (collect) 1 else 0) },
                success = { collectLiveData.postValue(collect) })
        }
    }

    private val listener = object : MusicPlayListener {
        override fun onPrepared() {}
        override fun onProgressChange(progress: Int, duration: Int) {}
        override fun onCompletion() {}
        override fun onMusicPlayStateChange(isPlay: Boolean, musicId: Long) {
            mBinding.btnAction.text = getString(if (isPlay) R.string.health_pause else R.string.health_play)
        }
    }

    override fun initViews() {
        mBinding.titleBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() = finish()
            override fun onClickMenu() {
                music?.let { mViewModel.collect(it.id, !collected) }
            }
        })
        mBinding.btnAction.visibility = View.VISIBLE
        mBinding.btnAction.text = getString(R.string.health_play)
        mBinding.btnAction.setOnClickListener { play() }
        MusicPlayManager.registerProgressListener(listener)
    }

    override fun addObserve() {
        mViewModel.musicLiveData.observe(this) {
            music = it
            mBinding.titleBar.setTitle(it.name)
            mBinding.tvContent.text = "${it.name}\n${it.duration / 60}${getString(R.string.home_fenzhong)}"
            showCollect(it.collect == 1)
            if (intent.getBooleanExtra("param_1", false)) play()
        }
        mViewModel.collectLiveData.observe(this) { showCollect(it) }
    }

    override fun loadData() {
        mViewModel.getMusic(intent.getLongExtra("id", 0))
    }

    private fun showCollect(collect: Boolean) {
        collected = collect
        mBinding.titleBar.setMenuText(getString(if (collect) R.string.health_uncollect else R.string.health_collect))
    }

    /** The first press starts the track, later ones toggle pause. */
    private fun play() {
        val item = music ?: return
        if (started) {
            MusicPlayManager.playPause()
        } else {
            started = true
            MusicPlayManager.startPlay(arrayListOf(MusicEntity(item.id, item.url, item.name, item.cover, null)), item.id, -1L)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MusicPlayManager.finishPlay()
        MusicPlayManager.unregisterProgressListener(listener)
    }
}
