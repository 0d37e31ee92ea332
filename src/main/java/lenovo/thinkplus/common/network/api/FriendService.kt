/*
 * Suspend endpoints for friends: the friend home list, searching a user by ID, sending an add
 * request, and checking which phone numbers belong to registered users.
 */
package lenovo.thinkplus.common.network.api

import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.friend.RegisterUserEntity
import lenovo.thinkplus.common.network.entity.friend.FriendHomeBean
import lenovo.thinkplus.common.network.entity.friend.FamilyMemberModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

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

    /** 按用户 ID 查找；status 1 已是好友，2 可添加 */
    @GET("friend/search")
    suspend fun searchFriend(@Query("userId") userId: String): BaseResult<List<FamilyMemberModel>>

    /**
     * userId goes in the query string, not in a body; the result data is typed Any.
     */
    @POST("friend/add")
    suspend fun addFriend(@Query("userId") userId: String): BaseResult<Any>

    /**
     * The phone numbers are sent as a JSON array in the request body and written by the Retrofit
     * converter.
     */
    @POST("user/registered")
    suspend fun queryRegisteredUserList(@Body phoneList: List<String>): BaseResult<List<RegisterUserEntity>>
}
