package lenovo.thinkplus.commonui.utils

import android.content.Context
import android.content.res.Resources
import android.view.View

/**
 * Sizes in pixels for laying out views by hand.
 */
object UIHelper {

    /**
     * Rounds to the nearest pixel, e.g. 12 dp at density 3 gives 36 px.
     */
    @JvmStatic
    fun dp2px(dp: Float): Int {
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    /**
     * The system's status bar height, or 0 when the platform does not define one.
     */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getWindowWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getWindowHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * Width and height take pixels or the LayoutParams constants (-1 match parent, -2 wrap
     * content). A view not yet in a layout keeps its size until it gets LayoutParams.
     */
    @JvmStatic
    fun setViewSize(view: View, width: Int, height: Int) {
        val params = view.layoutParams ?: return
        params.width = width
        params.height = height
        view.layoutParams = params
    }
}
