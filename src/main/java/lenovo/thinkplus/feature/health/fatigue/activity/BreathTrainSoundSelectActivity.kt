/*
 * Lets the user preview breathing-training sounds from a paged list and hand the chosen one back
 * to the caller. Pages are requested through the view model's reqSoundData, and the observer in
 * addObserve either appends a page (load-more) or replaces the list (refresh or first load).
 * Tapping a row plays that sound through MusicPlayManager, and the manager's play-state callbacks
 * mark the row stored in clickPos in the adapter. The title-bar menu returns the item at clickPos
 * as the activity result, and onDestroy stops playback and removes the listener.
 */
package lenovo.thinkplus.feature.health.fatigue.activity

import android.content.Intent
import androidx.recyclerview.widget.SimpleItemAnimator
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.io.Serializable
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.feature.health.databinding.ActivityBreathTrainSonundSelectBinding
import lenovo.thinkplus.feature.health.fatigue.adapter.BreathTrainSoundAdapter
import lenovo.thinkplus.feature.health.fatigue.viewModel.BreathTrainViewModel
import lenovo.thinkplus.module.play.MusicPlayListener
import lenovo.thinkplus.module.play.MusicPlayManager
import lenovo.thinkplus.module.play.models.MusicEntity

class BreathTrainSoundSelectActivity :
    BaseActivity<BreathTrainViewModel, ActivityBreathTrainSonundSelectBinding>() {
    /**
     * Page sent to reqSoundData: reset to 1 on refresh and incremented before each load-more.
     */
    private var pageNum = 1
    /**
     * Adapter index of the last tapped row; -1 means nothing is chosen, so no result is set and
     * play-state callbacks are ignored.
     */
    private var clickPos = -1

    override fun initViews() {
        mBinding.titleBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
                if (clickPos != -1) {
                    val adapter = mBinding.recyclerView.adapter as BreathTrainSoundAdapter
                    val bean = adapter.getItem(clickPos)
                    // The caller reads the chosen sound from the "bean" extra as a Serializable.
                    setResult(RESULT_OK, Intent().putExtra("bean", bean as Serializable))
                }
                finish()
            }
        })
        mBinding.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                initData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum++
                initData()
            }
        })

        mBinding.recyclerView.apply {
            adapter = BreathTrainSoundAdapter().apply {
                setOnItemClickListener { adapter, _, position ->
                    val bean = (adapter as BreathTrainSoundAdapter).getItem(position)
                    // A tap on a different row starts a one-item playlist for that sound; a second
                    // tap on the same row toggles pause. For example, with clickPos at -1, tapping
                    // row 2 plays it, and tapping row 2 again calls playPause.
                    if (clickPos != position) {
                        MusicPlayManager.startPlay(
                            arrayListOf(
                                MusicEntity(bean.id, bean.filePath, bean.name, bean.cover, null)
                            ), bean.id, -1L
                        )
                    } else {
                        MusicPlayManager.playPause()
                    }
                    clickPos = position
                }
            }
            (this.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }

        // Registered here and removed in onDestroy, so callbacks update the adapter only while
        // this activity exists.
        MusicPlayManager.registerProgressListener(musicPlayListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the preview so the sound does not keep playing after the screen closes.
        MusicPlayManager.finishPlay()
        MusicPlayManager.unregisterProgressListener(musicPlayListener)
    }


    private val musicPlayListener = object : MusicPlayListener {
        override fun onPrepared() {
        }

        override fun onProgressChange(progress: Int, duration: Int) {
        }

        override fun onCompletion() {
        }

        override fun onMusicPlayStateChange(isPlay: Boolean, musicId: Long) {
            // The update always goes to the row at clickPos, whatever musicId the callback
            // reports.
            if (clickPos == -1) return
            (mBinding.recyclerView.adapter as BreathTrainSoundAdapter).apply {
                updatePlayState(clickPos, isPlay)
            }
        }
    }

    override fun initData() {
        mViewModel.reqSoundData(pageNum)
    }

    override fun addObserve() {
        mViewModel.reqSoundLiveData.observe(this) {
            val adapter = mBinding.recyclerView.adapter as BreathTrainSoundAdapter
            // isLoading tells a load-more reply apart from a refresh or first-load reply. On
            // load-more, an empty or null page ends paging with the no-more-data footer.
            if (mBinding.smartRefreshLayout.isLoading) {
                if (it.isNullOrEmpty()) {
                    mBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    adapter.addData(it)
                    mBinding.smartRefreshLayout.finishLoadMore()
                }
            } else {
                // Replacing the list makes the old index meaningless, so the selection is cleared.
                clickPos = -1
                adapter.setList(it)
                mBinding.smartRefreshLayout.finishRefresh()
            }
        }
    }
}
