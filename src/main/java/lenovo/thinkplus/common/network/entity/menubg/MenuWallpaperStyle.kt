/*
 * Read-only holder of a nullable style icon and style name.
 */
package lenovo.thinkplus.common.network.entity.menubg

class MenuWallpaperStyle(val icon: String?, val styleName: String?)
