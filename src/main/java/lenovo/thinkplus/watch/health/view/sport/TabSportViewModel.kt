/*
 * Turns an outer tab position into one page event through PageEventManager: positions 1 to 4 send
 * the outdoor run, indoor run, walk and cycle events in that order, and any other position, 0
 * included, sends nothing.
 */
package lenovo.thinkplus.watch.health.view.sport

import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.commponent.module.bi.PageEventConstants
import lenovo.thinkplus.commponent.module.bi.PageEventManager

class TabSportViewModel : BaseViewModel() {



    /**
     * Called by TabSportFragment each time an outer tab is selected.
     */
    fun onPageEvent(pos: Int) {
        when (pos) {
            1 ->{
                PageEventManager.get()
                    .onEventMessage(PageEventConstants.EVENT_SPORT_OUTDOOR_RUN)
            }
            2 ->{
                PageEventManager.get()
                    .onEventMessage(PageEventConstants.EVENT_SPORT_INDOOR_RUN)
            }
            3 ->{
                PageEventManager.get()
                    .onEventMessage(PageEventConstants.EVENT_SPORT_WALK)
            }
            4 ->{
                PageEventManager.get()
                    .onEventMessage(PageEventConstants.EVENT_SPORT_CYCLE)
            }
        }
    }


}
