package lenovo.thinkplus.common.network.api

/**
 * 曲库服务接口（应用中尚无调用）
 */
interface MusicLibraryService
