/*
 * Walking page for the shared sport screen: it supplies the tip text, icon, sport type and ad or
 * recommendation ids that BaseSportFragment uses, and marks the walk page start and end for page
 * statistics.
 */
package lenovo.thinkplus.watch.health.view.sport

import lenovo.thinkplus.commonui.utils.UnitConvertUtils
import lenovo.thinkplus.commponent.module.bi.PageEventConstants
import lenovo.thinkplus.commponent.module.bi.PageEventManager
import lenovo.thinkplus.watch.health.R

//步行模块
class StepFragment() :
    BaseSportFragment() {
    override fun getTipText(): Int {
        // Unit 1 selects the metric walking tip; every other unit value selects the mile version.
        return if (UnitConvertUtils.getUnit() == 1) {
            //1公制
            R.string.sport_cumulative_walke
        } else {
            R.string.sport_cumulative_walk_mile
        }
    }

    override fun onResume() {
        super.onResume()
        PageEventManager.get()
            .onPageStart(PageEventConstants.PAGE_SPORT_WALK)
    }

    override fun onPause() {
        super.onPause()
        PageEventManager.get()
            .onPageEnd(PageEventConstants.PAGE_SPORT_WALK)
    }

    override fun getSportIcon(): Int {
        return R.drawable.icon_outdoor_walk
    }

    //运动类型
    override fun getSportType(): Int {
        // SportFragment.startSport matches this value to start this page, and it maps 259 to page
        // 1.
        return 259
    }

    override fun getTextAdId(): String {
        return "21"
    }

    override fun getTopAdId(): Int {
        return 20
    }

    override fun getBottomAdId(): Int {
        return 23
    }

    override fun getRecommendId(): String {
        return "15"
    }
}
