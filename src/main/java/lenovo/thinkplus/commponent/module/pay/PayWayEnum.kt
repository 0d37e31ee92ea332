/*
 * Payment channels a caller passes to PayService.vipPay and guardPay.
 */
package lenovo.thinkplus.commponent.module.pay

/**
 * 支付方式
 */
enum class PayWayEnum {
    ALI, WECAHT, PAYPAL
}
