package lenovo.thinkplus.common.network.api

/**
 * 视频服务接口（应用中尚无调用）
 */
interface VideoService
