package lenovo.thinkplus.commonui.chart.data

import java.io.Serializable

/**
 * One sleep span of a kind (e.g. a nap): [duration] in minutes, starting at [sleepTime] (epoch
 * seconds).
 */
data class SleepTypeData(
    var duration: Int = 0,
    var sleepTime: Long = 0
) : Serializable
