package lenovo.thinkplus.common.network.entity.friend

/**
 * 通讯录联系人；注册为 app 用户后带上其 id、头像、昵称，state 1 已注册、2 已是好友
 */
class ContactInviteUserListBean(val contactId: Long, name: String?, val phone: String) : Comparable<ContactInviteUserListBean> {
    val localUserName: String? = name
    var registerUserId: Long = 0
    var avatar: String = ""
    var nickName: String = ""
    var state: Int = 0

    // Contacts list alphabetically by their local name.
    override fun compareTo(other: ContactInviteUserListBean) =
        (localUserName ?: "").compareTo(other.localUserName ?: "")
}
