package lenovo.thinkplus.commponent.module.data

/**
 * A sport query: sessions of the sport types given that started (seconds) in [startTime, endTime],
 * oldest first unless isDesc; limit 0 means all. With queryOss, the sessions stored in object
 * storage under ossPathList are read too and kept locally.
 */
class SportConfig private constructor(
    val sportTypes: List<Int>,
    val startTime: Long,
    val endTime: Long,
    val isDesc: Boolean,
    val limit: Int,
    val queryOss: Boolean,
    val ossPathList: List<String>,
) {
    class Builder(private val sportTypeArray: List<Int>, private val startTime: Long, private val endTime: Long) {
        constructor(sportType: Int, startTime: Long, endTime: Long) : this(listOf(sportType), startTime, endTime)

        private var isDesc = false
        private var limit = 0
        private var queryOss = false
        private var ossPathList: List<String> = emptyList()

        fun setIsDesc(isDesc: Boolean) = apply { this.isDesc = isDesc }
        fun setLimit(limit: Int) = apply { this.limit = limit }
        fun setQueryOss(queryOss: Boolean) = apply { this.queryOss = queryOss }
        fun setOssPathList(ossPathList: List<String>) = apply { this.ossPathList = ossPathList }
        fun build() = SportConfig(sportTypeArray, startTime, endTime, isDesc, limit, queryOss, ossPathList)
    }
}
