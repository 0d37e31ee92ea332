package lenovo.thinkplus.common.network.api

/**
 * 事件上报服务接口（应用中尚无调用）
 */
interface BiService
