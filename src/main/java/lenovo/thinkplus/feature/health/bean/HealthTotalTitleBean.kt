package lenovo.thinkplus.feature.health.bean

/** A month of the health history: its start (seconds), its day rows once fetched, and whether it is open. */
class HealthTotalTitleBean(val timeStamp: Long) {
    var detailList: List<HealthTotalContentBean>? = null
    var isExpanded: Boolean = false
}
