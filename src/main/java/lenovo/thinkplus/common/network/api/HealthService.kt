package lenovo.thinkplus.common.network.api

import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.health.StepShareBean
import retrofit2.http.GET

/**
 * 健康服务接口
 */
interface HealthService {

    /** 步数分享背景图 */
    @GET("share/stepImages")
    suspend fun getStepShareImages(): BaseResult<List<StepShareBean.StepShareDetailBean>>
}
