/*
 * Loads the full medal wall grouped by kind, and the medals the current user holds.
 */
package lenovo.thinkplus.common.network.api

import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.user.MedalGroupModel
import lenovo.thinkplus.common.network.entity.user.MedalItemModel
import retrofit2.http.GET

/**
 * 勋章
 */
interface MedalService {

    /** 勋章墙：按类分组的全部勋章 */
    @GET("medal/list")
    suspend fun getMedalList(): BaseResult<List<MedalGroupModel>>

    /**
     * The user's own medals come as one flat list, not grouped.
     */
    @GET("medal/mine")
    suspend fun getMeMedal(): BaseResult<List<MedalItemModel>>
}
