package lenovo.thinkplus.feature.health.bean

/** A day row of the health history: the day (seconds) and device, its date text, value and rating. */
class HealthTotalContentBean(
    val timeStamp: Long,
    val mac: String,
    val timeContent: String,
    val value: String,
    val valueDesc: String? = null,
)
