package lenovo.thinkplus.common.network.entity.wechat

/**
 * 手表绑定的微信（来电提醒）
 */
class WechatBean(val wxAvatar: String?)
