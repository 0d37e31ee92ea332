package lenovo.thinkplus.common.network.api

/**
 * 电子书服务接口（应用中尚无调用）
 */
interface EBookService
