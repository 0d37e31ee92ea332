/*
 * Shows a web page inside the app under a title bar, and takes its H5Config from the companion
 * field that H5ServiceImpl.open fills just before it starts the activity. onCreate reads that
 * field once and clears it. After a configuration change, the retained non-configuration instance
 * hands back the same config, so a recreated page keeps its settings. initViews then applies the
 * title, the optional right-hand icon, the JavaScript bridges and a WebViewClient, and loads the
 * url. When content is set, any navigation that carries a code query parameter goes to the auth
 * route and ends this page.
 */
package lenovo.thinkplus.module.h5

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.module.h5.H5Config
import lenovo.thinkplus.module.h5.databinding.ActivityH5Binding

/**
 * 应用内网页：标题栏（标题、可选的右侧图标及其回调）加 WebView 打开 config.url。
 * content 为页面模式（"LENOVO_LOGIN" / "LENOVO_LOGOFF"）时，授权页跳回带 code 的地址后，
 * 把 code 与模式交给 /appPage/lenovoAuth 并关闭本页
 */
class H5Activity : BaseActivity<NoViewModel, ActivityH5Binding>() {

    companion object {
        /** H5ServiceImpl.open 放入、本页创建时取走的配置（H5Config 不可序列化） */
        internal var config: H5Config? = null
    }

    private var h5Config: H5Config = H5Config.Builder().build()

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is checked first because after a recreation the companion field has already been
        // cleared, so the retained object is the only copy left.
        val retained = lastCustomNonConfigurationInstance as? H5Config
        if (retained != null) {
            h5Config = retained
        } else {
            // The field is taken once and then nulled so that a later open cannot pick up a stale
            // config; when it is null, the default built config stays.
            config?.let { h5Config = it }
            config = null
        }
        super.onCreate(savedInstanceState)
    }

    @Deprecated("Deprecated in Java")
    override fun onRetainCustomNonConfigurationInstance(): Any? = h5Config

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        mBinding.titleBar.setTitle(h5Config.title)
        // Zero means no icon, and then the icon view and its click handler are left as the layout
        // defines them.
        if (h5Config.titleImg != 0) {
            mBinding.ivTitleImg.setImageResource(h5Config.titleImg)
            mBinding.ivTitleImg.visibility = View.VISIBLE
            mBinding.ivTitleImg.setOnClickListener {
                h5Config.titleCallback?.onClickMenu(this, it)
            }
        }
        mBinding.webView.settings.javaScriptEnabled = true
        // Each bridge object is exposed to page scripts under the simple name of its class; for
        // example, an object of class Foo is reachable as Foo.
        h5Config.apis.forEach { mBinding.webView.addJavascriptInterface(it, it.javaClass.simpleName) }
        mBinding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Every navigation is checked here. For example, with content set and a redirect
                // to .../cb?code=abc, the code abc and the content value are passed to the auth
                // route. Without content or without a code, false lets the WebView load the url
                // itself.
                val code = request.url.getQueryParameter("code")
                val type = h5Config.content
                if (type == null || code == null) {
                    return false
                }
                Navigator.start(this@H5Activity, "/appPage/lenovoAuth", Bundle().also {
                    it.putString("code", code)
                    it.putString("type", type)
                })
                // Returning true after finish keeps the WebView from loading the redirect target.
                finish()
                return true
            }
        }
        // A null url leaves the WebView empty.
        h5Config.url?.let { mBinding.webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        // Back first steps through the page history and leaves the activity only when no earlier
        // page is left.
        if (mBinding.webView.canGoBack()) {
            mBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
