/*
 * Lists sleep music for a single category and type read from the fragment arguments. initData
 * requests the first page with those ids, and the observer either fills the adapter or installs an
 * empty view sized to the screen. Item taps open the explain screen for member-only music when the
 * user is not VIP, or the player otherwise. The play button also passes a start flag.
 */
package lenovo.thinkplus.feature.health.sleep

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import lenovo.thinkplus.common.base.BaseFragment
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.FragmentSleepMusicListBinding
import lenovo.thinkplus.feature.health.fatigue.activity.BreathMusicActivity
import lenovo.thinkplus.feature.health.fatigue.activity.BreathMusicExplainActivity
import lenovo.thinkplus.feature.health.sleep.adapter.SleepMusicAdapter
import lenovo.thinkplus.feature.health.sleep.viewModel.SleepMusicListViewModel
import android.content.Intent

class SleepMusicListFragment : BaseFragment<SleepMusicListViewModel, FragmentSleepMusicListBinding>() {

    override fun initViews(savedInstanceState: Bundle?) {
        val adapter = SleepMusicAdapter()
        // A tap on the whole item passes false, and a tap on the ivPlay child passes true as the
        // start flag.
        adapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int -> toActivity(position, false) }
        adapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            when (view.id) {
                R.id.ivPlay -> toActivity(position, true)
            }
        }
        mBinding.recyclerView.adapter = adapter
    }

    override fun initData() {
        super.initData()
        val bundle = arguments
        // Both ids default to -1 only when there are no arguments. If arguments exist but lack a
        // key, getInt returns 0.
        var musicCategoryId = -1
        var typeId = -1
        if (bundle != null) {
            musicCategoryId = bundle.getInt("musicCategoryId")
            typeId = bundle.getInt("typeId")
        }
        // The first argument is fixed at 1, and this fragment never requests another value.
        mViewModel.getMusicData(1, musicCategoryId, typeId)
    }

    override fun addObserve() {
        mViewModel.musicLiveData.observe(this, Observer { data: List<BasicResponse.MusicItemBean?>? ->
            val adapter = mBinding.recyclerView.adapter as SleepMusicAdapter
            if (data.isNullOrEmpty()) {
                val emptyView: View = layoutInflater.inflate(R.layout.layout_sleep_music_empty_view, mBinding.recyclerView, false)
                // Height example: a 2000 px window, an 80 px status bar and 148dp at density 3
                // (444 px) give an empty view 1476 px tall.
                emptyView.layoutParams.height = UIHelper.getWindowHeight(mContext) - UIHelper.getStatusBarHeight() - UIHelper.dp2px(148f)
                adapter.setEmptyView(emptyView)
                // Clearing the list lets the adapter show the empty view that was just set.
                adapter.setList(null)
            } else adapter.setList(data.filterNotNull())
        })
    }

    private fun toActivity(position: Int, isStartPlay: Boolean) {
        val adapter = mBinding.recyclerView.adapter as SleepMusicAdapter?
        val bean = adapter!!.getItem(position)
        val intent = Intent(context,
                if (bean.memberEnable == 1 && !UserDao.isVip()) BreathMusicExplainActivity::class.java else BreathMusicActivity::class.java)
                .putExtra("id", bean.id)
                .putExtra("param_1", isStartPlay)
        startActivity(intent)
    }
}
