/*
 * Overrides the BaseSportFragment hooks with this screen's ad slot ids, start icon, sport type and
 * cumulative label, and reports page start and end under PAGE_SPORT_INDOOR_RUN. It also hides the
 * inherited binding's ivMapLogo whenever the fragment resumes and sets it back to VISIBLE when the
 * fragment stops.
 */
package lenovo.thinkplus.watch.health.view.sport

import android.view.View
import lenovo.thinkplus.commonui.utils.UnitConvertUtils
import lenovo.thinkplus.commponent.module.bi.PageEventConstants
import lenovo.thinkplus.commponent.module.bi.PageEventManager
import lenovo.thinkplus.watch.health.R

/**
 * 室内跑步 Fragment
 */
class IndoorRunFragment : BaseSportFragment() {

    /**
     * 底部广告位id
     */
    override fun getBottomAdId(): Int {
        return 24
    }

    /**
     * 推荐广告位id
     */
    override fun getRecommendId(): String {
        return "12"
    }

    /**
     * 开始按钮图标
     */
    override fun getSportIcon(): Int {
        return R.drawable.icon_indoor_run
    }

    /**
     * 运动类型
     */
    override fun getSportType(): Int {
        // Returns the type field. It starts at 257 and is never reassigned in this class.
        return type
    }

    private var type: Int = 257

    /**
     * 文本广告位id
     */
    override fun getTextAdId(): String {
        return "22"
    }

    /**
     * 顶部广告位id
     */
    override fun getTopAdId(): Int {
        return 19
    }

    /**
     * 累积运动文字
     */
    override fun getTipText(): Int {
        return when {
            // Only a unit value of 1 selects sport_cumulative_run. Any other value gets the _mile
            // variant.
            UnitConvertUtils.getUnit() == 1 -> {
                R.string.sport_cumulative_run
            }
            else -> R.string.sport_cumulative_run_mile
        }
    }

    override fun onResume() {
        super.onResume()
        // The logo is hidden after super.onResume on every resume. It stays hidden through onPause
        // and becomes visible again only in onStop.
        mBinding.ivMapLogo.visibility = View.GONE
        PageEventManager.get()
            .onPageStart(PageEventConstants.PAGE_SPORT_INDOOR_RUN)
    }

    override fun onPause() {
        super.onPause()
        PageEventManager.get()
            .onPageEnd(PageEventConstants.PAGE_SPORT_INDOOR_RUN)
    }

    override fun onStop() {
        super.onStop()
        // Restores the logo that onResume hid, so the shared binding does not stay with a hidden
        // logo once this fragment stops.
        mBinding.ivMapLogo.visibility = View.VISIBLE
    }
}
