/*
 * Every caller shares one lazily built MusicProxy, rooted at "music-cache" under the app cache
 * directory.
 */
package lenovo.thinkplus.common

import android.net.Uri
import com.blankj.utilcode.util.EncryptUtils
import java.io.File
import lenovo.thinkplus.common.base.BaseApplication

/**
 * 在线音频的本地缓存：已缓存（缓存目录下有以 url 的 MD5 命名的文件）的播放本地文件，否则直接播放 url
 */
object ProxyVideoCacheManager {

    class MusicProxy(private val dir: File) {

        fun cacheFile(url: String) = File(dir, EncryptUtils.encryptMD5ToString(url))

        fun isCached(url: String) = cacheFile(url).isFile

        /**
         * Checks the file on every call, so a copy written later is used on the next lookup;
         * before that, the url comes back unchanged.
         */
        fun getProxyUrl(url: String): String =
            if (isCached(url)) Uri.fromFile(cacheFile(url)).toString() else url
    }

    /**
     * Built on first use, so BaseApplication must already be created.
     */
    private val proxy by lazy { MusicProxy(File(BaseApplication.getContext().cacheDir, "music-cache")) }

    @JvmStatic
    fun getMusicProxy() = proxy
}
