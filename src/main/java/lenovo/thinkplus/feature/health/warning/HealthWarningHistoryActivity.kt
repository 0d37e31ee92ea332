/*
 * Shows a paged list of past health warnings with pull-to-refresh and load-more. Every request
 * goes through getDataNet, whose callback replaces the list during a refresh or appends to it
 * otherwise, then re-sorts and redraws. currentPage is the shared state: refresh resets it,
 * load-more advances it and a failed load-more steps it back.
 */
package lenovo.thinkplus.feature.health.warning

import android.view.View
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.BaseObserver
import lenovo.thinkplus.common.network.entity.healthwarning.HealthWaringHistoryBean
import lenovo.thinkplus.common.work.FamilyWarningNet
import lenovo.thinkplus.feature.health.databinding.ActivityHistoryWarningBinding

/**
 * 健康预警
 */
class HealthWarningHistoryActivity : BaseActivity<BaseViewModel, ActivityHistoryWarningBinding>() {
    /**
     * Number of the last requested page; starts at 1.
     */
    private var currentPage = 1
    private val adapter = HealthWarningHistoryAdapter()

    override fun initViews() {
        mBinding.rvHistoryWarning.adapter = adapter
        notifyRecycler()
        initListener()
    }

    override fun initData() {
        getDataNet(currentPage)
    }

    private fun initListener() {
        mBinding.mTopBar.setCallBack { finish() }
        mBinding.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                currentPage = 1
                getDataNet(currentPage)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                currentPage++
                getDataNet(currentPage)
            }
        })
    }

    /**
     * The parameter hides the field, so the callbacks read the page that was requested, and the
     * field is written only through the qualified this.
     */
    private fun getDataNet(currentPage: Int) {
        FamilyWarningNet.getWarningHistory(currentPage, object : BaseObserver<List<HealthWaringHistoryBean>>() {
            override fun onSuccess(data: List<HealthWaringHistoryBean>) {
                // The first load from initData is not a refresh, so it takes the append branch
                // into the empty list and ends with finishLoadMore.
                if (mBinding.smartRefreshLayout.isRefreshing) {
                    adapter.data.clear()
                    adapter.data.addAll(data)
                    mBinding.smartRefreshLayout.finishRefresh()
                } else {
                    adapter.data.addAll(data)
                    mBinding.smartRefreshLayout.finishLoadMore()
                }
                notifyRecycler()
                //按时间降序排列
                adapter.data.sortByDescending {
                    it.warnTime
                }
                adapter.notifyDataSetChanged()
            }

            override fun onFail(code: Int, msg: String) {
                if (mBinding.smartRefreshLayout.isRefreshing) {
                    mBinding.smartRefreshLayout.finishRefresh()
                } else {
                    // A failed page 3 sets currentPage to 2, so the next load-more asks for page 3
                    // again; page 1 is never stepped back.
                    if (currentPage > 1) this@HealthWarningHistoryActivity.currentPage = currentPage - 1
                    mBinding.smartRefreshLayout.finishLoadMore()
                }
            }
        })
    }

    private fun notifyRecycler() {
        // Also runs from initViews before any data arrives, so the empty-data image shows until a
        // successful load fills the list.
        when (adapter.data.isEmpty()) {
            true -> {
                mBinding.ivEmptyData.visibility = View.VISIBLE
            }
            false -> {
                mBinding.ivEmptyData.visibility = View.GONE
            }
        }
    }

}
