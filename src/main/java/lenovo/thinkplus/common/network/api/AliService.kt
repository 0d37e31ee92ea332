package lenovo.thinkplus.common.network.api

/**
 * 阿里服务接口（应用中尚无调用）
 */
interface AliService
