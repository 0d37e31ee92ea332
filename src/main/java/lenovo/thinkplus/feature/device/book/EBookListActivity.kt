/*
 * Paged e-book list with pull-to-refresh and automatic load-more. mPageNum is the one piece of
 * paging state: refresh resets it to 1 and load-more increments it, then both call loadData. The
 * observer uses mPageNum to decide between replacing and appending the rows, so mPageNum must be
 * updated before each request. Tapping a row opens EBookDetailActivity with that row's id.
 */
package lenovo.thinkplus.feature.device.book

import android.os.Bundle
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import lenovo.thinkplus.commonui.dialog.Loading2Dialog
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.commonui.viewHolder.LinearItemDecoration
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.feature.device.databinding.ActivityEbookListBinding

class EBookListActivity : BaseEBookActivity<EBookViewModel, ActivityEbookListBinding>() {

    private val mAdapter = EBookListAdapter()

    private var mPageNum: Int = 1

    override fun initViews() {
        super.initViews()

        mBinding.titleBar.setCallBack {
            finish()
        }

        mBinding.mRecyclerView.addItemDecoration(LinearItemDecoration(UIHelper.dp2px(12f)))
        mBinding.mRecyclerView.adapter = mAdapter
        mAdapter.loadMoreModule.isEnableLoadMore = true
        mAdapter.loadMoreModule.isAutoLoadMore = true
        mAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        // mPageNum is still 1 at this point, so the preload distance is 1 item.
        mAdapter.loadMoreModule.preLoadNumber = mPageNum
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mCurrentPosition = position
            val bundle = Bundle()
            // Key "param_1" is what EBookDetailActivity reads its id from.
            bundle.putLong("param_1", mAdapter.data[position].id)
            Navigator.start(this, EBookDetailActivity::class.java, bundle)
        }

        mBinding.addTv.setOnClickListener {
            startEBook()
            mCurrentPosition = -1
        }

        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // Incremented before the request, so a load-more from page 1 fetches page 2 and the
            // observer appends it.
            mPageNum += 1
            loadData()
        }

        // The refresh layout's own load-more is turned off, so further pages come only through the
        // adapter's loadMoreModule.
        mBinding.mPullToRefreshLayout.setCanLoadMore(false)
        mBinding.mPullToRefreshLayout.setRefreshListener(object : BaseRefreshListener {
            override fun refresh() {
                mPageNum = 1
                loadData()
            }

            override fun loadMore() {
            }
        })
    }

    override fun loadData() {
        super.loadData()
        mViewModel.requestEBookList(mPageNum)
    }

    override fun addObserve() {
        super.addObserve()

        mViewModel.eBookListLiveData.observe(this) {
            mBinding.mPullToRefreshLayout.finishRefresh()

            mAdapter.loadMoreModule.loadMoreComplete()
            // An empty page ends load-more, passing the pair's first value to loadMoreEnd.
            if (it.second.isEmpty()) {
                mAdapter.loadMoreModule.loadMoreEnd(it.first)
            }

            // Page 1 replaces the rows, which covers a refresh after paging. Any later page is
            // appended, e.g. page 2 is added after page 1's rows.
            if (mPageNum == 1) {
                mAdapter.setList(it.second)
            } else {
                mAdapter.addData(it.second)
            }
        }
    }

    override fun showLoading() {
        super.showLoading()

        Loading2Dialog.showLoading(this);
    }

    override fun dismissLoading() {
        super.dismissLoading()

        Loading2Dialog.dismissLoading()
    }


}
