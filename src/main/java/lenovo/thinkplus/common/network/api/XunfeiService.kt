package lenovo.thinkplus.common.network.api

/**
 * 讯飞服务接口（应用中尚无调用）
 */
interface XunfeiService
