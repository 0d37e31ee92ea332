package lenovo.thinkplus.common.network.entity.friend

/**
 * 好友首页：好友列表
 */
class FriendHomeBean(val userInfos: List<FriendUserInfo>?) {

    /**
     * locationTimestamp 为最近定位时间
     */
    class FriendUserInfo(val userId: Long, val userAvatar: String?, val userName: String?, val locationTimestamp: Long?)
}
