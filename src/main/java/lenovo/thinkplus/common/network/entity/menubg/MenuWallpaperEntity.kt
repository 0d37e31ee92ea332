package lenovo.thinkplus.common.network.entity.menubg

import java.io.Serializable

/**
 * 菜单壁纸；setupStatus 是否已设置
 */
class MenuWallpaperEntity(
    val id: Long,
    val imgUrl: String?,
    val wallpaperName: String?,
    val setupStatus: Int,
    val type: Int,
    val price: Double,
    val dollar: Double
) : Serializable
