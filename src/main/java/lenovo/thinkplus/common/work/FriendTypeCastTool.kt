package lenovo.thinkplus.common.work

import lenovo.thinkplus.common.network.entity.friend.FriendHomeBean

/**
 * 亲友：最近一次从服务器取得的好友列表
 */
object FriendTypeCastTool {

    @Volatile
    private var friendHomeBean: FriendHomeBean? = null

    /** Kept by FriendHomeManager whenever the server answers the friend list. */
    @JvmStatic
    fun saveFriendHomeBean(bean: FriendHomeBean) {
        friendHomeBean = bean
    }

    /** The friend list last loaded; null before the first load. */
    @JvmStatic
    fun getFriendHomeBean(): FriendHomeBean? = friendHomeBean
}
