package lenovo.thinkplus.feature.friend.model

/**
 * 好友头像条的选中变化（EventBus）：isMe 为选中的是自己
 */
class GetHeadFriendListEvent(val isMe: Boolean)
