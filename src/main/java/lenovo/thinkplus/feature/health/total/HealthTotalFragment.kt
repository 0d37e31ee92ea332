/*
 * Shows a list of health summary rows that the user can expand, for one health type passed in as
 * the "type" argument. initData reads the type and builds the adapter, initViews wires row taps,
 * child taps and pull-to-refresh or load-more, and loadData resets the view model's
 * requestTimeStamp before calling requestData. Results come back through three LiveData streams
 * observed in addObserve, which fill or extend the adapter, expand the newest row and switch the
 * empty view. requestData disables the refresh layout until the summary or warning observer turns
 * it back on.
 */
package lenovo.thinkplus.feature.health.total

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import lenovo.thinkplus.common.base.BaseFragment
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.feature.health.adapter.HealthTotalAdapter
import lenovo.thinkplus.feature.health.bean.HealthTotalContentBean
import lenovo.thinkplus.feature.health.bean.HealthTotalTitleBean
import lenovo.thinkplus.feature.health.databinding.FragmentHealthTotalBinding
import lenovo.thinkplus.feature.health.viewmodel.HealthTotalViewModel

class HealthTotalFragment : BaseFragment<HealthTotalViewModel, FragmentHealthTotalBinding>() {

    private lateinit var adapter: HealthTotalAdapter
    /**
     * Default type when no "type" argument is given; it decides the adapter flag, whether detail
     * pages open and which request requestData makes.
     */
    private var healthType = 10000  //健康类型

    companion object {
        /**
         * 创建fragment实例
         */
        fun newInstance(type: Int): HealthTotalFragment {
            val fragment = HealthTotalFragment()
            val bundle = Bundle()
            // Stored under "type" so initData can read it back; a missing key falls back to 10000.
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initData() {
        super.initData()
        arguments?.let {
            healthType = it.getInt("type", 10000)
        }

        // The adapter flag is true only for types 10000 and 10005, the same two types for which
        // onItemClick opens the detail activity.
        adapter = HealthTotalAdapter(healthType == 10005 || healthType == 10000)
        mBinding.recyclerview.adapter = adapter
        mBinding.recyclerview.layoutManager = LinearLayoutManager(context)
    }

    override fun initViews() {
        super.initViews()

        adapter.setOnItemClickListener { _, _, position ->
            val titleBean = adapter.data[position] as HealthTotalTitleBean
            // A row with no detail list fetches one for the month holding its timeStamp, and the
            // detail observer then stores it and expands the row. So the first tap loads the data
            // and later taps only toggle.
            if (titleBean.detailList.isNullOrEmpty()) {
                mViewModel.requestStatistDetailLocalData(
                    mContext,
                    position,
                    healthType,
                    DateUtil.getFirstDayOfMonth(titleBean.timeStamp),
                    DateUtil.getEndDayOfMonth(titleBean.timeStamp)
                )
            } else {
                // setData at the same position makes the adapter redraw the toggled row.
                titleBean.isExpanded = !titleBean.isExpanded
                adapter.setData(position, titleBean)
            }
        }

        adapter.setOnItemChildClickListener(object : HealthTotalAdapter.OnItemChildClickListener {
            override fun onItemClick(item: HealthTotalContentBean) {
                //打开详情
                if (healthType == 10000 || healthType == 10005) {
                    HealthTotalDetailActivity.startHealthTotalDetailActivity(
                        mContext,
                        healthType,
                        item.timeStamp,
                        item.mac
                    )
                }
            }
        })

        //刷新监听
        mBinding.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                //根据分类请求数据
                mViewModel.requestTimeStamp = DateUtil.addDay(DateUtil.getFirstDayOfYear(mViewModel.requestTimeStamp) * 1000, -1) / 1000
                requestData(true)
            }
        })
    }

    override fun loadData() {
        super.loadData()
        // A refresh always restarts from getDayStartTime and passes isLoadMore false, so the
        // observer replaces the list instead of appending.
        mViewModel.requestTimeStamp = DateUtil.getDayStartTime()
        requestData(false)
    }

    /**
     * 根据不同分类请求数据
     */
    fun requestData(isLoadMore: Boolean) {
        // Listed types query local statistics for the year of requestTimeStamp; any other type
        // goes to the warning request, which receives no timestamp or isLoadMore flag.
        when (healthType) {
            10000,
            10001,
            10002,
            10003,
            10004,
            10005,
            10006,
            10007,
            10008,
            10010,
            10011,
            20013,
            20014,
            20016 -> {
                mViewModel.requestStatistLocalData(healthType, DateUtil.getFirstDayOfYear(mViewModel.requestTimeStamp), isLoadMore)
            }
            //告警数据
            else -> {
                mViewModel.requestHealthWarnData(mContext, healthType)
            }
        }
        // Blocks another pull while a request is running.
        mBinding.smartRefreshLayout.isEnabled = false
    }

    override fun addObserve() {
        super.addObserve()
        //总数数据
        mViewModel.healthStatistLivaData.observe(this) { triple ->
            mBinding.smartRefreshLayout.isEnabled = true
            // triple.second carries the isLoadMore flag back, so load-more appends rows sorted
            // newest first and leaves the empty view as it was.
            if (triple.second) {
                mBinding.smartRefreshLayout.finishLoadMore()
                if (triple.third.isNotEmpty()) {
                    val dataList = triple.third.sortedByDescending { it.timeStamp }
                    adapter.addData(dataList)
                }

            } else {
                mBinding.smartRefreshLayout.finishRefresh()
                mBinding.noDataLayout.isVisible = false
                if (triple.third.isNotEmpty()) {
                    val list = triple.third.sortedByDescending { it.timeStamp }
                    // The newest row is marked expanded, and its month's detail is requested for
                    // adapter position 0.
                    list[0].isExpanded = true
                    adapter.setList(list)
                    //默认展开第一个月
                    mViewModel.requestStatistDetailLocalData(
                        mContext,
                        0,
                        healthType,
                        DateUtil.getFirstDayOfMonth(list[0].timeStamp),
                        DateUtil.getEndDayOfMonth(list[0].timeStamp)
                    )
                }
                mBinding.smartRefreshLayout.isVisible = triple.third.isNotEmpty()
                mBinding.noDataLayout.isVisible = triple.third.isEmpty()
            }
        }

        //详情数据
        mViewModel.healthStatistDetailLivaData.observe(this) { triple ->
            if (triple.third.isNotEmpty()) {
                // triple.second is the row position; results for a position past the current list
                // end are dropped. An empty detail list leaves the row untouched, so a later tap
                // requests it again.
                if (triple.second <= adapter.data.size - 1) {
                    val beanTitle = adapter.data[triple.second] as HealthTotalTitleBean
                    beanTitle.detailList = triple.third
                    beanTitle.isExpanded = true

                    adapter.setData(triple.second, beanTitle)
                }
            }
        }

        //健康告警数据
        mViewModel.healthWarnStatistLivaData.observe(this) { dataList ->
            mBinding.smartRefreshLayout.isEnabled = true
            // Both finishes are called because this path serves both refresh and load-more.
            mBinding.smartRefreshLayout.finishLoadMore()
            mBinding.smartRefreshLayout.finishRefresh()
            if (dataList.isNotEmpty()) {
                // An empty result does not clear the adapter; the lines below hide the list
                // instead.
                adapter.setList(dataList.sortedByDescending { it.timeStamp })
            }
            mBinding.smartRefreshLayout.isVisible = dataList.isNotEmpty()
            mBinding.noDataLayout.isVisible = dataList.isEmpty()
        }
    }

}
