/*
 * Pages through musicData from LocalMusicViewModel. loadData asks for page 1, each load-more asks
 * for the next page, and the observer replaces the list for page 1 and appends for later pages.
 * mPage moves forward before a request and back when the result is null, so a retry asks for the
 * failed page again. Tapping any child view of any row opens the local music page.
 */
package lenovo.thinkplus.feature.device.music.library

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.feature.device.databinding.ActivityMusicLibraryBinding
import lenovo.thinkplus.feature.device.music.LocalMusicViewModel
import lenovo.thinkplus.feature.device.music.library.adapter.LocalMusicNewAdapter

/**
 * 音乐库：可传到手表的音乐，分页加载；点下载图标进入本地音乐页推送到手表
 */
class MusicLibraryActivity : BaseActivity<LocalMusicViewModel, ActivityMusicLibraryBinding>() {

    private val mAdapter = LocalMusicNewAdapter()
    private var mPage = 1

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        mBinding.rvMusicLibrary.adapter = mAdapter
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            mPage++
            mViewModel.getMusicData(mPage)
        }
        mAdapter.setOnItemChildClickListener { _, _, _ ->
            Navigator.start(context, "/devicePage/localMusic")
        }
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.musicData.observe(this) {
            if (it == null) {
                // For example, if page 3 fails, mPage goes back to 2, and the retry's increment
                // asks for 3 again.
                mPage--
                mAdapter.loadMoreModule.loadMoreFail()
                return@observe
            }
            if (mPage == 1) mAdapter.setList(it) else mAdapter.addData(it)
            // An empty page ends paging; a non-empty page allows another load.
            if (it.isEmpty()) mAdapter.loadMoreModule.loadMoreEnd() else mAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun loadData() {
        super.loadData()
        mViewModel.getMusicData(mPage)
    }
}
