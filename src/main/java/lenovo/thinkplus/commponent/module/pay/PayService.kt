/*
 * Payment entry point. Both methods take the Activity the payment starts from and report the
 * result through a Kotlin lambda.
 */
package lenovo.thinkplus.commponent.module.pay

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import lenovo.thinkplus.common.network.BaseResult

/**
 * 支付服务（ARouter /pay/api）：会员与守护服务下单支付，结果经回调返回
 */
interface PayService : IProvider {

    /**
     * Membership purchase chosen by kind and type ids; the result arrives as an untyped
     * BaseResult.
     */
    fun vipPay(
        activity: Activity, membersKindId: Int, membersTypeId: Int, payWay: PayWayEnum,
        callback: (BaseResult<*>) -> Unit
    )

    /**
     * Guard service order placed by its id, with the result typed as BaseResult<String>.
     */
    fun guardPay(activity: Activity, id: String, payWay: PayWayEnum, callback: (BaseResult<String>) -> Unit)
}
