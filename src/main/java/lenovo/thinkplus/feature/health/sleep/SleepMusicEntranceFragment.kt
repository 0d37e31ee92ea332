/*
 * Shows three horizontal music rows (collected items, then two music lists from the view model),
 * each with a "more" link that opens the "/health/sleepMusic" route. initViews builds the three
 * adapters and attaches them to their RecyclerViews. lazyLoadData requests the two music lists,
 * and onResume requests the collected list. addObserve sends each LiveData result to its own show
 * method, which hides the row when the list is empty or fills the adapter taken back from the
 * RecyclerView. Because of that lookup and its `!!`, initViews must attach the adapters before any
 * data arrives. An item click opens the explain screen for member-only music when the user is not
 * VIP, and the player otherwise, passing the item id.
 */
package lenovo.thinkplus.feature.health.sleep

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import lenovo.thinkplus.common.base.BaseFragment
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.module.bi.PageEventConstants
import lenovo.thinkplus.commponent.module.bi.PageEventManager
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.FragmentSleepMusicEntranceBinding
import lenovo.thinkplus.feature.health.fatigue.activity.BreathMusicActivity
import lenovo.thinkplus.feature.health.fatigue.activity.BreathMusicExplainActivity
import lenovo.thinkplus.feature.health.fatigue.adapter.FatigueBreathCollectAdapter
import lenovo.thinkplus.feature.health.fatigue.adapter.FatigueBreathTrainAdapter
import lenovo.thinkplus.feature.health.sleep.viewModel.SleepMusicEntranceViewModel

class SleepMusicEntranceFragment : BaseFragment<SleepMusicEntranceViewModel, FragmentSleepMusicEntranceBinding>() {

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        //收藏跟多
        mBinding.tvCollectMore.setOnClickListener { view: View? ->
            val bundle01 = Bundle()
            // The three "more" links differ only in param_1 (2 here, then 1 and 0 below), and all
            // three pass from = 2 to the same route.
            bundle01.putInt("param_1", 2)
            bundle01.putInt("from", 2)
            Navigator.start(mContext, "/health/sleepMusic", bundle01)
        }
        //收藏音乐列表
        val rv01: RecyclerView = mBinding.recyclerView01
        // The row scrolls horizontally and is not reversed.
        rv01.layoutManager = LinearLayoutManager(rv01.context, RecyclerView.HORIZONTAL, false)
        val adapter01 = FatigueBreathCollectAdapter()
        // Tapping the whole item opens the target with isStartPlay false, while the ivPlay child
        // passes true, so only the play button asks the player to start.
        adapter01.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int -> toActivity(position, false) }
        adapter01.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            when (view.id) {
                // Any other child view id falls through the when and does nothing.
                R.id.ivPlay -> toActivity(position, true)
            }
        }
        rv01.adapter = adapter01
        mBinding.tvMore02.setOnClickListener { view: View? ->
            val bundle02 = Bundle()
            bundle02.putInt("param_1", 1)
            bundle02.putInt("from", 2)
            Navigator.start(mContext, "/health/sleepMusic", bundle02)
            // The analytics event is sent after navigation has been started.
            PageEventManager.get().onEventMessage(PageEventConstants.EVENT_HOME_SOOTHING_MUSIC)
        }
        val rv02: RecyclerView = mBinding.recyclerView02
        rv02.layoutManager = LinearLayoutManager(rv02.context, RecyclerView.HORIZONTAL, false)
        val adapter02 = FatigueBreathTrainAdapter()
        // Unlike the collected row, this listener does not put param_1 on the intent, so the
        // player gets no start flag.
        adapter02.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
            val bean = adapter.getItem(position) as BasicResponse.MusicItemBean
            val intent = Intent(adapter02.context,
                    if (bean.memberEnable == 1 && !UserDao.isVip()) BreathMusicExplainActivity::class.java else BreathMusicActivity::class.java)
                    .putExtra("id", bean.id)
            adapter02.context.startActivity(intent)
        }
        rv02.adapter = adapter02
        mBinding.tvMore03.setOnClickListener { view: View? ->
            val bundle03 = Bundle()
            bundle03.putInt("param_1", 0)
            bundle03.putInt("from", 2)
            Navigator.start(mContext, "/health/sleepMusic", bundle03)
            PageEventManager.get().onEventMessage(PageEventConstants.EVENT_HOME_WHITE_NOISE)
        }
        val rv03: RecyclerView = mBinding.recyclerView03
        rv03.layoutManager = LinearLayoutManager(rv03.context, RecyclerView.HORIZONTAL, false)
        val adapter03 = FatigueBreathTrainAdapter()
        adapter03.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
            val bean = adapter.getItem(position) as BasicResponse.MusicItemBean
            val intent = Intent(adapter03.context,
                    if (bean.memberEnable == 1 && !UserDao.isVip()) BreathMusicExplainActivity::class.java else BreathMusicActivity::class.java)
                    .putExtra("id", bean.id)
            adapter03.context.startActivity(intent)
        }
        rv03.adapter = adapter03
    }

    override fun lazyLoadData() {
        // Both lists are requested together, and each result arrives through its own LiveData and
        // show method.
        mViewModel.getMusicData()
        mViewModel.getMusicData2()
    }

    override fun onResume() {
        super.onResume()
        // The collected list is fetched again on every resume, not only on first load, so the row
        // is rebuilt each time the fragment returns to the foreground.
        mViewModel.getCollectData()
    }

    override fun addObserve() {
        // The fragment itself is the lifecycle owner, so updates are delivered only while it is
        // active.
        mViewModel.collectLiveData.observe(this) { data -> showCollectView(data) }
        mViewModel.musicLiveData.observe(this) { data -> showMusicView(data) }
        mViewModel.musicLiveData2.observe(this) { data -> showMusicView2(data) }
    }

    /**
     * 显示收藏视图
     */
    private fun showCollectView(data: List<BasicResponse.MusicItemBean?>) {
        // The empty check runs on the raw list, so a list holding only nulls keeps the row visible
        // but with no items after filtering.
        if (data.isEmpty()) {
            mBinding.tvCollectMore.visibility = View.GONE
            mBinding.recyclerView01.visibility = View.GONE
            return
        }
        // Both views are shown again explicitly, because an earlier empty result may have hidden
        // them.
        mBinding.tvCollectMore.visibility = View.VISIBLE
        mBinding.recyclerView01.visibility = View.VISIBLE
        val adapter01 = mBinding.recyclerView01.adapter as FatigueBreathCollectAdapter?
        adapter01!!.setList(data.filterNotNull())
    }

    /**
     * 显示音乐视图
     */
    private fun showMusicView(list: List<BasicResponse.MusicItemBean?>) {
        if (list.isEmpty()) {
            mBinding.tvMore02.visibility = View.GONE
            mBinding.recyclerView02.visibility = View.GONE
            return
        }
        mBinding.tvMore02.visibility = View.VISIBLE
        mBinding.recyclerView02.visibility = View.VISIBLE
        val adapter02 = mBinding.recyclerView02.adapter as FatigueBreathTrainAdapter?
        adapter02!!.setList(list.filterNotNull())
    }

    /**
     * 显示音乐视图
     */
    private fun showMusicView2(list: List<BasicResponse.MusicItemBean?>) {
        if (list.isEmpty()) {
            mBinding.tvMore03.visibility = View.GONE
            mBinding.recyclerView03.visibility = View.GONE
            return
        }
        mBinding.tvMore03.visibility = View.VISIBLE
        mBinding.recyclerView03.visibility = View.VISIBLE
        val adapter03 = mBinding.recyclerView03.adapter as FatigueBreathTrainAdapter?
        adapter03!!.setList(list.filterNotNull())
    }

    /**
     * position is read against the collected-row adapter only, and both click listeners of that
     * row use it.
     */
    private fun toActivity(position: Int, isStartPlay: Boolean) {
        val adapter01 = mBinding.recyclerView01.adapter as FatigueBreathCollectAdapter?
        val bean = adapter01!!.getItem(position)
        // isStartPlay is passed as a Boolean under param_1 together with the item id.
        val intent = Intent(context,
                if (bean.memberEnable == 1 && !UserDao.isVip()) BreathMusicExplainActivity::class.java else BreathMusicActivity::class.java)
                .putExtra("id", bean.id)
                .putExtra("param_1", isStartPlay)
        startActivity(intent)
    }
}
