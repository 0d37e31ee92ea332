/*
 * Lists the user's past feedback records page by page. Pull-to-refresh resets pageNum to 1 and
 * load-more increments it; both then call initData, which asks MyFeedbackViewModel for that page.
 * addObserve checks whether the refresh layout is loading more to decide between appending the
 * result and replacing the whole list. A long press on a record copies its issueNo.
 */
package lenovo.thinkplus.watch.health.view.app.help

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ClipboardUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ActivityMyFeedbackLayoutBinding

class MyFeedbackActivity : BaseActivity<MyFeedbackViewModel, ActivityMyFeedbackLayoutBinding>() {
    private val mAdapter = FeedBackRecordAdapter()
    /**
     * One-based page number shared by the refresh listeners and initData.
     */
    private var pageNum = 1
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.mTopBar.setCallBack{
            finish()
        }
        mBinding.recyclerview.apply {
            // The long-press handler returns true so the press is consumed after copying the issue
            // number.
            mAdapter.setOnItemLongClickListener { _, _, position ->
                ClipboardUtils.copyText(mAdapter.getItem(position).issueNo)
                ToastUtils.showToast(getString(R.string.device_tip_2004))
                true
            }
            adapter = mAdapter
        }

        mBinding.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                initData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request, so the next load-more asks for the following
                // page.
                pageNum++
                initData()
            }

        })
    }

    override fun initData() {
        mViewModel.getHistoryFeedback(pageNum)
    }

    override fun addObserve() {
        mViewModel.feedBackListData.observe(this){
            // isLoading is true only during load-more, which separates appending from a refresh or
            // the first load.
            val loadMore = mBinding.smartRefreshLayout.isLoading
            if (loadMore){
                // An empty or null page ends paging with the no-more-data footer.
                if (it.isNullOrEmpty()){
                    mBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                }else{
                    mAdapter.addData(it)
                    mBinding.smartRefreshLayout.finishLoadMore()
                }

            }else{
                // On refresh or first load, an empty result hides the list and shows the no-data
                // layout; otherwise the list replaces what was there.
                mBinding.smartRefreshLayout.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
                mBinding.noDataLayout.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
                mBinding.smartRefreshLayout.finishRefresh()
                mAdapter.setList(it)
            }
        }
    }
}
