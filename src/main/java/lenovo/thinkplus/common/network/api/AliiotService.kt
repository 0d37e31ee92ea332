package lenovo.thinkplus.common.network.api

/**
 * 阿里云物联网平台服务接口（应用中尚无调用）
 */
interface AliiotService
