package lenovo.thinkplus.commponent.module.data

/**
 * A health query: records of the types given, with time (seconds) in [startTime, endTime],
 * optionally from one device only (mac ""), oldest first unless isDesc; limit 0 means all.
 */
class HealthConfig private constructor(
    val types: List<Int>,
    val startTime: Long,
    val endTime: Long,
    val mac: String,
    val isDesc: Boolean,
    val limit: Int,
) {
    class Builder(vararg type: Int) {
        private val types = type.toList()
        private var startTime = 0L
        private var endTime = Long.MAX_VALUE
        private var mac = ""
        private var isDesc = false
        private var limit = 0

        fun setStartTime(startTime: Long) = apply { this.startTime = startTime }
        fun setEndTime(endTime: Long) = apply { this.endTime = endTime }
        fun setMac(mac: String?) = apply { this.mac = mac ?: "" }
        fun setIsDesc(isDesc: Boolean) = apply { this.isDesc = isDesc }
        fun setLimit(limit: Int) = apply { this.limit = limit }
        fun build() = HealthConfig(types, startTime, endTime, mac, isDesc, limit)
    }
}
