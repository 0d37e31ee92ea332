/*
 * Overrides the BaseSportFragment hooks with this screen's values: ad slot ids, start-button icon,
 * sport type code and the cumulative-total label. It also reports page start and end to
 * PageEventManager as the fragment resumes and pauses.
 */
package lenovo.thinkplus.watch.health.view.sport

import lenovo.thinkplus.commonui.utils.UnitConvertUtils
import lenovo.thinkplus.commponent.module.bi.PageEventConstants
import lenovo.thinkplus.commponent.module.bi.PageEventManager
import lenovo.thinkplus.watch.health.R

/**
 * 骑行 Fragment
 */
class CyclingFragment : BaseSportFragment() {

    /**
     * 底部广告位id
     */
    override fun getBottomAdId(): Int {
        return 26
    }

    /**
     * 推荐广告位id
     */
    override fun getRecommendId(): String {
        return "14"
    }

    /**
     * 开始按钮图标
     */
    override fun getSportIcon(): Int {
        return R.drawable.icon_outdoor_riding
    }

    /**
     * 运动类型
     */
    override fun getSportType(): Int {
        return 258
    }

    /**
     * 文本广告位id
     */
    override fun getTextAdId(): String {
        return "24"
    }

    /**
     * 顶部广告位id
     */
    override fun getTopAdId(): Int {
        return 21
    }

    /**
     * 累积运动文字
     */
    override fun getTipText(): Int {
        // The label depends only on the unit setting. A value of exactly 1 gets
        // sport_cumulative_ride, and every other value falls through to the _mile string.
        return when {
            UnitConvertUtils.getUnit() == 1 -> {
                R.string.sport_cumulative_ride
            }
            else -> R.string.sport_cumulative_ride_mile
        }
    }

    override fun onResume() {
        super.onResume()
        // Start is sent after super.onResume and end in onPause, so each visible stretch is
        // bracketed by one start/end pair under PAGE_SPORT_CYCLE.
        PageEventManager.get()
            .onPageStart(PageEventConstants.PAGE_SPORT_CYCLE)
    }

    override fun onPause() {
        super.onPause()
        PageEventManager.get()
            .onPageEnd(PageEventConstants.PAGE_SPORT_CYCLE)
    }
}
