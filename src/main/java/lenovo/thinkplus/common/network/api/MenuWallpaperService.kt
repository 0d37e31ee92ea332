package lenovo.thinkplus.common.network.api

/**
 * 菜单壁纸服务接口（应用中尚无调用）
 */
interface MenuWallpaperService
