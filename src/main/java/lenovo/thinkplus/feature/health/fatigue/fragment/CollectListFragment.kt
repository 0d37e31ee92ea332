/*
 * Shows a list of collected music, optionally filtered by a category passed to the constructor and
 * by a source page taken from the "from" argument. The category is also written to saved state,
 * because constructor arguments are lost when the system recreates the fragment. Each resume
 * requests page pageNum with pageId and categoryId. The observer then fills the adapter or shows a
 * sized empty view. Taps open the player or, for member-only items when the user is not a VIP, the
 * explanation screen.
 */
package lenovo.thinkplus.feature.health.fatigue.fragment

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import lenovo.thinkplus.common.base.BaseFragment
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.FragmentCollectListBinding
import lenovo.thinkplus.feature.health.fatigue.activity.BreathMusicActivity
import lenovo.thinkplus.feature.health.fatigue.activity.BreathMusicExplainActivity
import lenovo.thinkplus.feature.health.fatigue.adapter.MyCollectAdapter
import lenovo.thinkplus.feature.health.fatigue.viewModel.MyCollectTabViewModel

class CollectListFragment(
    private val musicCategoryId: Int? = null,
) : BaseFragment<MyCollectTabViewModel, FragmentCollectListBinding>() {

    /**
     * Stays null unless the "from" argument is positive.
     */
    private var pageId: Int? = null
    private var categoryId: Int? = musicCategoryId
    private val mAdapter: MyCollectAdapter = MyCollectAdapter()
    /**
     * Sent as the page number with every request.
     */
    private var pageNum = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the key is missing, the constructor value is kept.
        if (savedInstanceState?.containsKey("musicCategoryId") == true) {
            categoryId = savedInstanceState.getInt("musicCategoryId")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        categoryId?.let { outState.putInt("musicCategoryId", it) }
    }

    override fun initData() {
        super.initData()
        // A missing bundle or a value of 0 or less leaves pageId null, so the request gets null
        // rather than 0.
        val pageId = arguments?.getInt("from", 0) ?: 0
        if (pageId > 0) {
            this.pageId = pageId
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        getMBinding().recyclerview.apply {
            adapter = mAdapter.apply {
                this.setOnItemClickListener { _, _, position -> toActivity(position, false) }
                // A tap on any child view starts playback, whichever view was tapped.
                this.setOnItemChildClickListener { _, _, position -> toActivity(position, true) }
            }
        }
    }

    private fun toActivity(position: Int, isStartPlay: Boolean) {
        mAdapter.getItem(position).let { bean: BasicResponse.MusicItemBean ->
            startActivity(
                Intent(
                    context, if (bean.memberEnable == 1 && !UserDao.isVip())
                        BreathMusicExplainActivity::class.java else BreathMusicActivity::class.java
                ).putExtra("id", bean.id).putExtra("param_1", isStartPlay)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        mViewModel.getCollectData(pageNum, pageId, categoryId)
    }

    override fun addObserve() {
        mViewModel.collectLiveData.observe(this, Observer {
            if (it.isNullOrEmpty()) {//空白界面
                val view = layoutInflater.inflate(R.layout.layout_sleep_music_empty_view, getMBinding().recyclerview, false)
                // The empty view fills the space left below the header. For example, a 2000px
                // window with an 80px status bar and 148dp at density 3 (444px) gives 1476px.
                view.layoutParams.height = UIHelper.getWindowHeight(mContext) - UIHelper.getStatusBarHeight() - UIHelper.dp2px(148f)
                mAdapter.setEmptyView(view)
                // Clearing the list is what makes the adapter show the empty view.
                mAdapter.setList(null)
            } else {
                mAdapter.setList(it)
            }
        })
    }
}
