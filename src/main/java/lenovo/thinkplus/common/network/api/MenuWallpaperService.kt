package lenovo.thinkplus.common.network.api

import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.menubg.MenuWallpaperHome
import retrofit2.http.GET

/**
 * 菜单壁纸服务接口
 */
interface MenuWallpaperService {

    /** 按样式分组的菜单壁纸 */
    @GET("menuWallpaper/home")
    suspend fun getMenuHome(): BaseResult<List<MenuWallpaperHome>>
}
