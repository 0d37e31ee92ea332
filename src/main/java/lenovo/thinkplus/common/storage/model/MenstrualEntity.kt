package lenovo.thinkplus.common.storage.model

/**
 * The user's menstrual cycle: the start of the last period (seconds), its length and the cycle
 * interval (days), and when this was fetched (seconds).
 */
class MenstrualEntity(val lastTime: Long, val len: Int, val intervals: Int, val updateTime: Long)
