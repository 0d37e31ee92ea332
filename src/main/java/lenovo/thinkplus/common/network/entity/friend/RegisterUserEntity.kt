package lenovo.thinkplus.common.network.entity.friend

/**
 * 通讯录中已注册的用户
 */
class RegisterUserEntity(val phone: String, val userId: String, val avatar: String?, val nickname: String?)
