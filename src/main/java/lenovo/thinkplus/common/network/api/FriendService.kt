package lenovo.thinkplus.common.network.api

import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.friend.RegisterUserEntity
import lenovo.thinkplus.common.network.entity.friend.FriendHomeBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 好友
 */
interface FriendService {

    /**
     * 通讯录中哪些号码已注册
     */
    /** 好友首页：好友列表 */
    @GET("friend/home")
    suspend fun getFriendHome(): BaseResult<FriendHomeBean>

    @POST("user/registered")
    suspend fun queryRegisteredUserList(@Body phoneList: List<String>): BaseResult<List<RegisterUserEntity>>
}
