package lenovo.thinkplus.common.network.api

/**
 * 天气服务接口（应用中尚无调用）
 */
interface WeatherService
