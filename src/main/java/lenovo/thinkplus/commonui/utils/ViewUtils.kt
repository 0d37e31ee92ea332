package lenovo.thinkplus.commonui.utils

import android.view.View

object ViewUtils {

    /**
     * Sizes [pager] (a ViewPager or ViewPager2) to the height of its current page [view], which a
     * pager does not do by itself. A page not created yet (null) leaves the height as it is.
     */
    @JvmStatic
    fun updatePagerHeightForChild(view: View?, pager: View) {
        if (view == null || pager.width == 0) return
        view.measure(
            View.MeasureSpec.makeMeasureSpec(pager.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val params = pager.layoutParams ?: return
        if (params.height != view.measuredHeight) {
            params.height = view.measuredHeight
            pager.layoutParams = params
        }
    }
}
