package lenovo.thinkplus.common.network.api

import io.reactivex.Observable
import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.aigc.AiDialBean
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 百度智能云服务接口
 */
interface AiGcService {

    /** AI 表盘：按风格与描述生成表盘图片 */
    @GET("aigc/dial")
    fun createAiDial(@Query("style") style: String, @Query("prompt") prompt: String): Observable<BaseResult<List<AiDialBean>>>
}
