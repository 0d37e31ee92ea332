package lenovo.thinkplus.common.network.api

/**
 * 健康服务接口（应用中尚无调用）
 */
interface HealthService
