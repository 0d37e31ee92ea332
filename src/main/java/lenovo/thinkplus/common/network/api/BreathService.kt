package lenovo.thinkplus.common.network.api

/**
 * 呼吸训练服务接口（应用中尚无调用）
 */
interface BreathService
