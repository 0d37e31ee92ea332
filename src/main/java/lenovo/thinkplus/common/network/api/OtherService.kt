/*
 * Order endpoints: a paged list and a single order's detail, both scoped by order type, plus a
 * call that asks the server to recheck a payment by orderNo.
 */
package lenovo.thinkplus.common.network.api

import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.other.MyOrderModel
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 其他服务接口：我的订单（type 1 会员、2 表盘、3 守护、4 菜单壁纸、5 铃声）
 */
interface OtherService {

    /**
     * Paging uses pageNum and pageSize rather than the single page parameter that other services
     * use.
     */
    @GET("order/list")
    suspend fun getOrderList(@Query("type") type: Int, @Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): BaseResult<List<MyOrderModel>>

    /**
     * Sends both orderId and type as query parameters.
     */
    @GET("order/detail")
    suspend fun getOrderDetail(@Query("orderId") orderId: Long, @Query("type") type: Int): BaseResult<MyOrderModel>

    /** 重新查询支付结果，返回订单状态 */
    @POST("order/sync")
    suspend fun syncOrder(@Query("orderNo") orderNo: String): BaseResult<String>
}
