/*
 * Shows one order's details and lets the user re-sync it. Intent extras set the id and type, and
 * loadData picks a view-model request by type. The orderData result fills the views and stores the
 * order number that sync later sends. A pay result triggers loadData again, so a sync is followed
 * by a fresh fetch.
 */
package lenovo.thinkplus.feature.user.order

import android.text.TextUtils
import android.view.View
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.network.entity.other.MyOrderModel
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.common.utils.StringUtils
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.feature.user.R
import lenovo.thinkplus.feature.user.databinding.ActivityOrderdetailsBinding
import lenovo.thinkplus.feature.user.viewmodel.OrderViewModel

class OrderDetailsActivity : BaseActivity<OrderViewModel, ActivityOrderdetailsBinding>() {

    private var orderId: Long = 0
    private var orderType: Int = 0
    /**
     * Stays empty until showOrderInfo runs, so a sync tapped before the details arrive sends an
     * empty number.
     */
    private var orderNo: String = ""
    override fun initData() {
        // Both extras default to 0 when absent, and type 0 falls to the generic branches in
        // loadData and sync.
        orderId = intent.getLongExtra("orderId", 0)
        orderType = intent.getIntExtra("orderType", 0)
    }

    override fun initViews() {
        mBinding.mTopBar.menuText = StringUtils.getString(R.string.tip_21_0630_liu_2)
        mBinding.mTopBar.isShowMenu(true)
        mBinding.mTopBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {

            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
                Navigator.start(context, "/appPage/help")
            }
        })
        mBinding.tvSync.setOnClickListener { sync() }
    }

    override fun loadData() {
        super.loadData()
        // Types 4 and 5 have their own requests; any other type, including 0 and 1, goes to
        // getOrderDetail with the type passed along.
        when (orderType) {
            4 -> mViewModel.getMenuOrderDetail(orderId)
            5 -> mViewModel.getRingOrderDetail(orderId)
            else -> mViewModel.getOrderDetail(orderId, orderType)
        }
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.orderData.observe(this) { showOrderInfo(it) }
        // After a pay result the details are fetched again, so the status text and the sync button
        // reflect it.
        mViewModel.payResultData.observe(this) { loadData() }
    }

    private fun showOrderInfo(orderModel: MyOrderModel) {
        orderNo = orderModel.orderNo
        mBinding.tvOrderItem.text = orderModel.orderName
        // Only status "1" hides the sync button; an empty or any other status shows it.
        if (!TextUtils.isEmpty(orderModel.orderStatus) && orderModel.orderStatus == "1") {
            mBinding.tvStatus.text = StringUtils.getString(R.string.tip_21_0519_28)
            mBinding.tvSync.visibility = View.GONE
        } else {
            mBinding.tvStatus.text = StringUtils.getString(R.string.tip_21_0630_liu_1)
            mBinding.tvSync.visibility = View.VISIBLE
        }
        mBinding.tvAmount.text = String.format("￥ %s", orderModel.androidOrderPrice)
        mBinding.tvOrderNum.text = orderModel.orderNo
        // orderTime is scaled by 1000 before formatting, so 1700 is passed as 1700000.
        mBinding.tvDate.text =
            DateUtil.toString(orderModel.orderTime * 1000, "yyyy-MM-dd HH:mm:ss")
        // Pay types other than "1" to "4" leave the earlier method text in place.
        when (orderModel.orderPayType) {
            "1" -> mBinding.tvMethod.text = StringUtils.getString(R.string.tip_21_0628_03)
            "2" -> mBinding.tvMethod.text = StringUtils.getString(R.string.tip_21_0628_04)
            "3" -> mBinding.tvMethod.text = StringUtils.getString(R.string.tip_21_0628_05)
            "4" -> mBinding.tvMethod.text = StringUtils.getString(R.string.tip_21_0628_06)
        }
    }
    private fun sync(){
        // This mapping differs from loadData: type 1 has its own sync call, and every type except
        // 1, 4 and 5 uses syncDialPay.
        when (orderType) {
            1 -> mViewModel.syncVipOrder(orderNo)
            4 -> mViewModel.syncMenuPay(orderNo)
            5 -> mViewModel.syncRingPay(orderNo)
            else -> mViewModel.syncDialPay(orderNo)
        }
    }
}
