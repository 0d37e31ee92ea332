package lenovo.thinkplus.module.jacket.oneTrans

import com.blankj.utilcode.util.Utils

/**
 * Holds the one-translation floating icon shown over other apps while the window switch is on.
 * The view is made on first show, from the application context, so it outlives the screen.
 */
object OneTransWindowMgr {
    private var floatView: OneTransFloatView? = null

    fun showFloatingWindow() {
        val view = floatView ?: OneTransFloatView(Utils.getApp()).also { floatView = it }
        view.show()
    }

    fun removeFloatingWindow() {
        floatView?.hide()
    }
}
