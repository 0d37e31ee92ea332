package lenovo.thinkplus.common.network.api

/**
 * 其他服务接口（应用中尚无调用）
 */
interface OtherService
