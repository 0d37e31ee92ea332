/*
 * Groups wallpaper entries under one style id and a non-null style name.
 */
package lenovo.thinkplus.common.network.entity.menubg

class MenuWallpaperHome(val styleId: Int, val styleName: String, val voList: List<MenuWallpaperEntity>)
