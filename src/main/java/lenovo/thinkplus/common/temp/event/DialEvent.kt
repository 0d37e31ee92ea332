package lenovo.thinkplus.common.temp.event

/**
 * Dial install progress (EventBus): type 0 started, 1 progress in percent, 2 done, -1 failed.
 */
class DialEvent @JvmOverloads constructor(val type: Int, val percent: Int = 0)
