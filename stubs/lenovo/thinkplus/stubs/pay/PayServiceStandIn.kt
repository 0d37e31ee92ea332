/*
 * Stand-in for the app's payment provider (ARouter /pay/api, PayService), which places the order
 * with the backend and pays it through the Alipay, WeChat Pay or PayPal SDKs; none of them can run
 * here. Every purchase, VIP or health guard, ends unpaid: the callback gets P_CANCEL, as when the
 * user leaves the payment app, so nothing bought is ever granted.
 */
package lenovo.thinkplus.stubs.pay

import android.app.Activity
import android.content.Context
import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.commponent.module.pay.PayResultEnum
import lenovo.thinkplus.commponent.module.pay.PayService
import lenovo.thinkplus.commponent.module.pay.PayWayEnum

class PayServiceStandIn : PayService {

    override fun init(context: Context?) {
    }

    override fun vipPay(
        activity: Activity, membersKindId: Int, membersTypeId: Int, payWay: PayWayEnum,
        callback: (BaseResult<*>) -> Unit
    ) {
        callback(unpaid<Any>())
    }

    override fun guardPay(activity: Activity, id: String, payWay: PayWayEnum, callback: (BaseResult<String>) -> Unit) {
        callback(unpaid())
    }

    private fun <T> unpaid() = BaseResult<T>().apply {
        code = PayResultEnum.P_CANCEL.code
        msg = "Payment cancelled"
    }
}
