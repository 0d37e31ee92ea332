/*
 * Builds an entrance screen of horizontal lists for collected music, breathing training courses
 * and soothing music, each with a "more" link. The lists and click handlers are set up in
 * initViews. The view model's three LiveData streams feed the show methods that fill or hide each
 * section. Training and music data are requested once in lazyLoadData, while the collection is
 * requested again on every resume. Music taps open an explanation screen instead of the player
 * when the item has memberEnable 1 and the user is not a VIP.
 */
package lenovo.thinkplus.feature.health.fatigue.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lenovo.thinkplus.common.base.BaseFragment
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.module.bi.PageEventConstants
import lenovo.thinkplus.commponent.module.bi.PageEventManager
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.FragmentBreathTrainEntranceBinding
import lenovo.thinkplus.feature.health.fatigue.activity.BreathMusicActivity
import lenovo.thinkplus.feature.health.fatigue.activity.BreathMusicExplainActivity
import lenovo.thinkplus.feature.health.fatigue.activity.BreathTrainConfigActivity
import lenovo.thinkplus.feature.health.fatigue.activity.BreathTrainListActivity
import lenovo.thinkplus.feature.health.fatigue.adapter.BreathTrainSAdapter
import lenovo.thinkplus.feature.health.fatigue.adapter.FatigueBreathCollectAdapter
import lenovo.thinkplus.feature.health.fatigue.adapter.FatigueBreathTrainAdapter
import lenovo.thinkplus.feature.health.fatigue.viewModel.BreathTrainEntranceViewModel

class BreathTrainEntranceFragment : BaseFragment<BreathTrainEntranceViewModel, FragmentBreathTrainEntranceBinding>() {

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Both sleepMusic links pass from 8 and differ only in param_1: 2 here, 1 for the music
        // link below.
        getMBinding().tvCollectMore.setOnClickListener {
            Navigator.start(mContext,"/health/sleepMusic", Bundle().apply {
                putInt("param_1",2)
                putInt("from",8)
            })
        }
        getMBinding().recyclerView01.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = FatigueBreathCollectAdapter().apply {
                // A row tap opens the item without autoplay. Only a tap on the ivPlay child passes
                // true so playback starts, and other child views are ignored.
                this.setOnItemClickListener { _, _, position -> toActivity(position, false) }
                this.setOnItemChildClickListener { _, view, position ->
                    if (view.id == R.id.ivPlay) {
                        toActivity(position,true)
                    }
                }

            }
        }
        getMBinding().tvBreathingTrainingMore.setOnClickListener {
            startActivity(Intent(context, BreathTrainListActivity::class.java))
            PageEventManager.get().onEventMessage(PageEventConstants.EVENT_HOME_BREATHE_TRAIN_COURSE)
        }
        getMBinding().recyclerView02.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = BreathTrainSAdapter().apply {
                // The cast relies on this adapter holding BreathingTrainBean items, and the item's
                // id is the only extra the config screen receives.
                this.setOnItemClickListener { adapter, _, position ->
                    val bean: BasicResponse.BreathingTrainBean = adapter.getItem(position) as BasicResponse.BreathingTrainBean
                    context.startActivity(Intent(
                        context,
                        BreathTrainConfigActivity::class.java
                    ).putExtra("id", bean.id))
                }
            }
        }
        getMBinding().tvBreathMusicMore.setOnClickListener {
            Navigator.start(mContext,"/health/sleepMusic", Bundle().apply {
                putInt("param_1",1)
                putInt("from",8)
            })
            PageEventManager.get().onEventMessage(PageEventConstants.EVENT_HOME_SOOTHING_MUSIC)
        }
        getMBinding().recyclerView03.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = FatigueBreathTrainAdapter().apply {
                this.setOnItemClickListener { adapter, _, position ->
                    val bean: BasicResponse.MusicItemBean = adapter.getItem(position) as BasicResponse.MusicItemBean
                    // For example, isVip 0 with memberEnable 1 goes to BreathMusicExplainActivity.
                    // isVip 1, or memberEnable 0, goes to BreathMusicActivity.
                    startActivity(
                        Intent(
                            context, if (UserDao.getUser().isVip == 0 && bean.memberEnable == 1)
                            BreathMusicExplainActivity::class.java else BreathMusicActivity::class.java
                        ).putExtra("id", bean.id)
                    )
                }
            }
        }
    }

    /**
     * Each stream drives exactly one section, and the fragment is the lifecycle owner, so updates
     * stop when it is destroyed.
     */
    override fun addObserve() {
        mViewModel.collectLiveData.observe(this, Observer { showCollectView(it) })
        mViewModel.trainLiveData.observe(this, Observer { showTrainingView(it) })
        mViewModel.musicLiveData.observe(this, Observer { showMusicView(it) })
    }

    /**
     * Training is requested with argument 1. The collection is not loaded here because onResume
     * fetches it.
     */
    override fun lazyLoadData() {
        mViewModel.getTrainData(1)
        mViewModel.getMusicData()
    }

    override fun onResume() {
        super.onResume()
        // The collection is fetched on every resume, so it is reloaded each time the user returns
        // to this screen.
        mViewModel.getCollectData()
    }

    private fun showCollectView(data: List<BasicResponse.MusicItemBean>?) {
        // Null and empty are treated alike: the header link and the list are both hidden.
        // Otherwise both are shown and the adapter's list is replaced.
        if (data.isNullOrEmpty()) {
            getMBinding().tvCollectMore.visibility = View.GONE
            getMBinding().recyclerView01.visibility = View.GONE
        } else {
            getMBinding().tvCollectMore.visibility = View.VISIBLE
            getMBinding().recyclerView01.visibility = View.VISIBLE
            (getMBinding().recyclerView01.adapter as FatigueBreathCollectAdapter).setList(data)
        }
    }

    private fun showTrainingView(data: List<BasicResponse.BreathingTrainBean>?) {
        getMBinding().tvBreathingTrainingMore.visibility = View.GONE
        getMBinding().recyclerView02.visibility = View.GONE
    }

    private fun showMusicView(data: List<BasicResponse.MusicItemBean>?) {
        if (data.isNullOrEmpty()) {
            getMBinding().tvBreathMusicMore.visibility = View.GONE
            getMBinding().recyclerView03.visibility = View.GONE
        } else {
            getMBinding().tvBreathMusicMore.visibility = View.VISIBLE
            getMBinding().recyclerView03.visibility = View.VISIBLE
            (getMBinding().recyclerView03.adapter as FatigueBreathTrainAdapter).setList(data)
        }
    }

    /**
     * Reads the tapped item from the collection adapter by position. It applies the same member
     * gate as the music list, but checks UserDao.isVip(). The isStartPlay flag is sent as the
     * param_1 extra.
     */
    private fun toActivity(position: Int, isStartPlay: Boolean) {
        (getMBinding().recyclerView01.adapter as FatigueBreathCollectAdapter).getItem(position)
            .let { bean: BasicResponse.MusicItemBean ->
                startActivity(
                    Intent(
                        context, if (bean.memberEnable == 1 && !UserDao.isVip())
                            BreathMusicExplainActivity::class.java else BreathMusicActivity::class.java
                    ).putExtra("id", bean.id).putExtra("param_1", isStartPlay)
                )
            }
    }

}
