package lenovo.thinkplus.common.network.api

/**
 * 微信来电服务接口（应用中尚无调用）
 */
interface WeChatCallsService
