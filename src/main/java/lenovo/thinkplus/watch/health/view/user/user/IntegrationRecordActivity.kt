/*
 * Shows a paged list of records. The refresh and load-more gestures set pageNum and call initData,
 * which asks the view model for that page. The listData observer then decides from the layout's
 * current state how to apply the page: it replaces the list on refresh or plain load, and appends
 * on load-more.
 */
package lenovo.thinkplus.watch.health.view.user.user

import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.watch.health.databinding.ActivityIntegrationrecordBinding
import lenovo.thinkplus.watch.health.view.adapter.IntegrationRecordAdapter

class IntegrationRecordActivity :
    BaseActivity<IntegrationRecordViewModel, ActivityIntegrationrecordBinding>() {

    private val mAdapter = IntegrationRecordAdapter()
    /**
     * The page index sent to the view model. It starts at 1 and is reset to 1 on refresh.
     */
    private var pageNum = 1

    override fun initViews() {
        mBinding.mTopBar.setCallBack { finish() }
        mBinding.smartRefreshLayout.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum++
                initData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                initData()
            }
        })
        mBinding.mRecyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.mRecyclerView.adapter = mAdapter
    }

    override fun initData() {
        mViewModel.initData(pageNum)
    }

    override fun addObserve() {
        mViewModel.listData.observe(this, {
            // Refresh is checked first. For example, after pulling to refresh while on page 3,
            // pageNum is 1 and the returned page replaces every row.
            if (mBinding.smartRefreshLayout.isRefreshing) {
                mAdapter.setNewInstance(it.toMutableList())
                mBinding.smartRefreshLayout.finishRefresh()
                return@observe
            }
            if (mBinding.smartRefreshLayout.isLoading) {
                // An empty page during load-more marks the end of the data instead of appending
                // nothing.
                if (it.isEmpty()) {
                    mBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    mAdapter.addData(it)
                    mBinding.smartRefreshLayout.finishLoadMore()
                }
                return@observe
            }
            // Reached when neither refresh nor load-more is in progress, so the page replaces the
            // whole list.
            mAdapter.setNewInstance(it.toMutableList())
        })
    }
}
