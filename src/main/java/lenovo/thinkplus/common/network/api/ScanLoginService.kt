package lenovo.thinkplus.common.network.api

/**
 * 扫码登录服务接口（应用中尚无调用）
 */
interface ScanLoginService
