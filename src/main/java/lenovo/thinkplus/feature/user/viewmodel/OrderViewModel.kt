/*
 * Loads paged order lists, single order details and payment sync results from the other API. Every
 * list getter goes through loadList, which gathers pages in loaded and posts a copy of the whole
 * list on success and on error; the detail and sync variants differ only in the fixed type they
 * pass.
 */
package lenovo.thinkplus.feature.user.viewmodel

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.other.MyOrderModel

/**
 * 我的订单：type 1 会员、2 表盘、3 守护、4 菜单壁纸、5 铃声
 */
class OrderViewModel : BaseViewModel() {

    /** The pages loaded so far; a refresh starts again from page 1 */
    val orderListData = MutableLiveData<List<MyOrderModel>>()
    val orderData = MutableLiveData<MyOrderModel>()
    val payResultData = MutableLiveData<String>()

    /**
     * Pages gathered so far. It is cleared only when a refresh succeeds, so a failed refresh keeps
     * the old rows.
     */
    private val loaded = mutableListOf<MyOrderModel>()
    private val api get() = RetrofitManager.getInstance().apiOther

    fun getOrderList(isRefresh: Boolean, type: Int, page: Int) = loadList(isRefresh, type, page)

    fun getMenuOrderList(isRefresh: Boolean, type: Int, page: Int) = loadList(isRefresh, type, page)

    fun getRingOrderList(isRefresh: Boolean, page: Int) = loadList(isRefresh, 5, page)

    private fun loadList(isRefresh: Boolean, type: Int, page: Int) {
        launchOnlyResult({ api.getOrderList(type, page, PAGE_SIZE) }, {
            if (isRefresh) loaded.clear()
            loaded.addAll(it)
            // A copy is posted so observers never hold the list that keeps growing; page 1 with 20
            // orders and then page 2 with 5 posts 25.
            orderListData.value = loaded.toList()
        }, { orderListData.value = loaded.toList() })
    }

    fun getOrderDetail(id: Long, type: Int) {
        launchOnlyResult({ api.getOrderDetail(id, type) }, { orderData.value = it })
    }

    fun getMenuOrderDetail(id: Long) = getOrderDetail(id, 4)

    fun getRingOrderDetail(id: Long) = getOrderDetail(id, 5)

    fun syncVipOrder(orderNo: String) = sync(orderNo)

    fun syncMenuPay(orderNo: String) = sync(orderNo)

    fun syncRingPay(orderNo: String) = sync(orderNo)

    fun syncDialPay(orderNo: String) = sync(orderNo)

    /**
     * Posts the server's string reply to payResultData while a loading indicator shows.
     */
    private fun sync(orderNo: String) {
        launchOnlyResult({ api.syncOrder(orderNo) }, { payResultData.value = it }, showLoading = true)
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
