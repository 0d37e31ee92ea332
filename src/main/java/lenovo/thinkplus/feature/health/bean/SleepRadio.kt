package lenovo.thinkplus.feature.health.bean

/**
 * A summary row of a sleep report: the stage (sleepType), its value (minutes or percent), for a
 * day or an average (isDay), its rating text (desc) and whether it opens more.
 */
class SleepRadio(val isDay: Boolean, val sleepType: Int, val titleValue: Int, val desc: String, val showMore: Boolean)
