package lenovo.thinkplus.common.network.entity.other

/**
 * 订单；orderTime 为秒
 */
class MyOrderModel(
    val orderId: Long,
    val orderName: String?,
    val orderTime: Long,
    val androidOrderPrice: String?,
    val orderStatus: String?,
    val orderNo: String,
    val orderPayType: String
)
