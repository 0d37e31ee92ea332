package lenovo.thinkplus.common.network.api

import io.reactivex.Observable
import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.wechat.WechatBean
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 微信来电服务接口
 */
interface WeChatCallsService {

    /** 激活设备的微信来电，返回设备绑定的微信 */
    @GET("wechat/calls/activate")
    fun activate(@Query("mac") mac: String): Observable<BaseResult<WechatBean>>
}
