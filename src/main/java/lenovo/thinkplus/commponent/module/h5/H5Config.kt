/*
 * Read-only options for H5Service.open, filled through Builder and taken over field by field when
 * build() runs. Text fields left unset stay null, titleImg stays 0 when no icon was set, and apis
 * lists the objects exposed to the page's JavaScript in the order they were added.
 */
package lenovo.thinkplus.commponent.module.h5

import androidx.annotation.DrawableRes

/**
 * H5 页面配置：标题、地址、注入页面的 JS 接口、标题栏图标及其回调；content 为页面模式
 * （如 "LENOVO_LOGIN" / "LENOVO_LOGOFF"）
 */
class H5Config private constructor(builder: Builder) {
    val title: String? = builder.title
    val url: String? = builder.url
    /**
     * This is the Builder's own list, not a copy; addApi on the same builder after build() also
     * changes this config.
     */
    val apis: List<Any> = builder.apis
    @DrawableRes
    val titleImg: Int = builder.titleImg
    val titleCallback: TitleCallback? = builder.titleCallback
    val content: String? = builder.content

    class Builder {
        internal var title: String? = null
        internal var url: String? = null
        internal val apis = mutableListOf<Any>()
        internal var titleImg: Int = 0
        internal var titleCallback: TitleCallback? = null
        internal var content: String? = null

        fun setTitle(title: String?) = apply { this.title = title }

        fun setUrl(url: String?) = apply { this.url = url }

        fun addApi(api: Any) = apply { apis.add(api) }

        fun setTitleImg(@DrawableRes titleImg: Int) = apply { this.titleImg = titleImg }

        fun setTitleCallback(callback: TitleCallback?) = apply { titleCallback = callback }

        fun setContent(content: String?) = apply { this.content = content }

        fun build() = H5Config(this)
    }
}
