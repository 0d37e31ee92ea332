package lenovo.thinkplus.common.network.entity.wechat

/**
 * 手表绑定的微信（来电提醒）：头像（未绑定时为空）、邀请分享地址、打开微信绑定的 deepLink
 */
class WechatBean(val wxAvatar: String?, val shareUrl: String? = null, val deepLink: String? = null)
