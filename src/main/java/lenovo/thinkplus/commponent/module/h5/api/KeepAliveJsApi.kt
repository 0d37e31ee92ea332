/*
 * Object added to a help page so the page's JavaScript can open the keep-alive guide for this
 * phone's ROM.
 */
package lenovo.thinkplus.commponent.module.h5.api

import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import lenovo.thinkplus.commponent.module.h5.KeepAliveUtils

/**
 * 注入帮助页的 JS 接口（页面里以 KeepAliveJsApi 调用）：页面要求时打开本机系统的保活引导页
 */
class KeepAliveJsApi {

    /**
     * WebView calls JavascriptInterface methods on a background thread, so the page jump is posted
     * to the UI thread.
     */
    @JavascriptInterface
    fun jumpKeepAlive() {
        ThreadUtils.runOnUiThread {
            // Nothing opens when no activity is on top.
            ActivityUtils.getTopActivity()?.let { KeepAliveUtils.jumpPage(it) }
        }
    }
}
