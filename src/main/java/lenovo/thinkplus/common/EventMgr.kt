package lenovo.thinkplus.common

import lenovo.thinkplus.common.event.NavigationEvent
import lenovo.thinkplus.common.utils.FlowBus

/**
 * The app's event channels. Int events carry a code whose meaning belongs to each channel
 * (e.g. user event 6: user info refreshed; phone broadcast 1: a call started).
 */
object EventMgr {
    private val commonEvent = FlowBus.Event<Int>()
    private val navigationEvent = FlowBus.Event<NavigationEvent>()
    private val userEvent = FlowBus.Event<Int>()
    private val sportRecordEvent = FlowBus.Event<Int>()
    private val refreshSportRecordEvent = FlowBus.Event<Int>()
    private val switchEvent = FlowBus.Event<Int>()
    private val phoneBroadcastEvent = FlowBus.Event<Int>()
    private val addUserDialEvent = FlowBus.Event<List<String>>()

    @JvmStatic
    fun getCommonEvent() = commonEvent

    /** Asks the main screen to switch tab, open a page or run a navigation type. */
    @JvmStatic
    fun getNavigationEvent() = navigationEvent

    @JvmStatic
    fun getUserEvent() = userEvent

    /** A sport record of the given sport type was saved. */
    @JvmStatic
    fun getSportRecordEvent() = sportRecordEvent

    @JvmStatic
    fun getRefreshSportRecordEvent() = refreshSportRecordEvent

    @JvmStatic
    fun getSwitchEvent() = switchEvent

    @JvmStatic
    fun getPhoneBroadcastEvent() = phoneBroadcastEvent

    /** The dials the user installed on the watch, as the watch reported them. */
    @JvmStatic
    fun getAddUserDialEvent() = addUserDialEvent
}
