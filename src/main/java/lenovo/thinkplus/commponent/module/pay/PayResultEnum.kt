package lenovo.thinkplus.commponent.module.pay

/**
 * 支付结果，code 为 PayService 回调 BaseResult 的 code（取支付宝 resultStatus 的取值）
 */
enum class PayResultEnum(val code: Int) {
    P_SUCCESS(9000),    //支付成功
    P_FAIL(4000),       //支付失败
    P_CANCEL(6001)      //用户取消
}
