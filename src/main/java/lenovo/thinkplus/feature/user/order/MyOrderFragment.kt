/*
 * Lists one type of order with pull to refresh and paging, and opens the detail screen when a row
 * is tapped. The type comes from the "type" argument, defaulting to 1, and picks which view model
 * call fetches the list. pageNum is set to 1 in initData, reset by refresh, and advanced by
 * load-more before each request. Results arrive through orderListData, whose observer ends both
 * the refresh and the load-more indicators.
 */
package lenovo.thinkplus.feature.user.order

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.CollectionUtils
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import lenovo.thinkplus.common.base.BaseFragment
import lenovo.thinkplus.common.network.entity.other.MyOrderModel
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.feature.user.databinding.FragmentOrderBinding
import lenovo.thinkplus.feature.user.viewmodel.OrderViewModel

class MyOrderFragment : BaseFragment<OrderViewModel, FragmentOrderBinding>() {
    private val mAdapter = MyOrderAdapter()
    private var pageNum = 1
    private var type  =1

    override fun initData() {
        super.initData()
        type =arguments?.getInt("type", 1) ?: 1
        //分页逻辑需要初始值
        pageNum = 1
    }

    override fun initViews() {
        super.initViews()

        mBinding.mPullToRefreshLayout.setRefreshListener(object : BaseRefreshListener {
            override fun refresh() {
                pageNum = 1
                loadData(true)
            }

            override fun loadMore() {
                // Advanced before the request, so the first load-more asks for page 2.
                pageNum++
                loadData(false)
            }
        }
        )
        // The detail screen receives the order id together with this tab's type as "orderType".
        mAdapter.setOnItemClickListener { adapter, view, position ->
            (mAdapter.data[position] as MyOrderModel).let {
                val bundle = Bundle()
                bundle.putLong("orderId", it.orderId)
                bundle.putInt("orderType", type)
                Navigator.start(mContext, OrderDetailsActivity::class.java, bundle)
            }

        }

        mBinding.mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mBinding.mRecyclerView.adapter = mAdapter
    }

    override fun loadData() {
        loadData(true)
    }

    private fun loadData(isRefresh: Boolean) {
        // Type 4 and type 5 each have their own request; every other type goes through
        // getOrderList with the type passed on.
        when (type) {
            4->{
                mViewModel.getMenuOrderList(isRefresh, type, pageNum)
            }
            5->{
                mViewModel.getRingOrderList(isRefresh, pageNum)//铃声
            }
            else ->{
                mViewModel.getOrderList(isRefresh, type, pageNum)
            }
        }

    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.orderListData.observe(this) {
            mBinding.mPullToRefreshLayout.finishRefresh()
            mBinding.mPullToRefreshLayout.finishLoadMore()
            // An empty result shows the empty image and resets pageNum to 1; a non-empty one is
            // handed to setNewInstance as a mutable copy.
            if (CollectionUtils.isEmpty(it)) {
                mBinding.ivEmptyData.visibility = View.VISIBLE
                pageNum = 1
            } else {
                mBinding.ivEmptyData.visibility = View.GONE
                mAdapter.setNewInstance(it.toMutableList())
            }
        }
    }

}
