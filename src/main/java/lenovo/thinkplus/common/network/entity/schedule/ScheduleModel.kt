package lenovo.thinkplus.common.network.entity.schedule

/**
 * 日程；时间为秒，invented 时间为全天日程换算后的时间
 */
class ScheduleModel(
    val title: String?,
    val allDay: Int,
    val startTime: Long,
    val startInventedTime: Long?,
    val endTime: Long,
    val endInventedTime: Long?,
    val isHoliday: Boolean?,
    val source: Int
)
