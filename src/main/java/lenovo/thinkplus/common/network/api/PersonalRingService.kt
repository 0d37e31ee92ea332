package lenovo.thinkplus.common.network.api

/**
 * 私人铃声服务接口（应用中尚无调用）
 */
interface PersonalRingService
