package lenovo.thinkplus.common.network.api

/**
 * 百度GPT服务接口（应用中尚无调用）
 */
interface GptService
