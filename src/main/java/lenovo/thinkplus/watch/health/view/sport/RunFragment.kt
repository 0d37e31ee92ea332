/*
 * Overrides the BaseSportFragment hooks with this screen's ad slot ids, start icon, sport type
 * code and cumulative-distance label. It also reports page start on resume and page end on pause
 * under PAGE_SPORT_OUTDOOR_RUN.
 */
package lenovo.thinkplus.watch.health.view.sport

import lenovo.thinkplus.commonui.utils.UnitConvertUtils
import lenovo.thinkplus.commponent.module.bi.PageEventConstants
import lenovo.thinkplus.commponent.module.bi.PageEventManager
import lenovo.thinkplus.watch.health.R

/**
 * 跑步 Fragment
 */
class RunFragment : BaseSportFragment(){

    /**
     * 底部广告位id
     */
    override fun getBottomAdId(): Int {
        return 25
    }

    /**
     * 推荐广告位id
     */
    override fun getRecommendId(): String {
        return "13"
    }

    /**
     * 开始按钮图标
     */
    override fun getSportIcon(): Int {
        return R.drawable.ic_sport_go
    }

    /**
     * 运动类型
     */
    override fun getSportType(): Int {
       // Returns the type field. It starts at 256 and is never reassigned in this class.
       return type
    }

    private var type:Int = 256

    /**
     * 文本广告位id
     */
    override fun getTextAdId(): String {
        return "23"
    }

    /**
     * 顶部广告位id
     */
    override fun getTopAdId(): Int {
        return 22
    }

    /**
     * 累积运动文字
     */
    override fun getTipText(): Int {
        return when {
            // Only a unit value of 1 selects sport_cumulative_run. Every other value gets
            // sport_cumulative_run_mile.
            UnitConvertUtils.getUnit() == 1 -> {
                R.string.sport_cumulative_run
            }
            else -> R.string.sport_cumulative_run_mile
        }
    }


    override fun onResume() {
        super.onResume()
        // Start and end are sent after the super calls, pairing one onPageStart with one onPageEnd
        // for each resume/pause cycle.
        PageEventManager.get()
            .onPageStart(PageEventConstants.PAGE_SPORT_OUTDOOR_RUN)
    }

    override fun onPause() {
        super.onPause()
        PageEventManager.get()
            .onPageEnd(PageEventConstants.PAGE_SPORT_OUTDOOR_RUN)
    }
}
