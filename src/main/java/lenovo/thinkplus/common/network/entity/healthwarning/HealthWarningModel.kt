/*
 * Mutable service counters; a default instance has state 0 and zero counts, which HealthWarningDao
 * reads as not opened.
 */
package lenovo.thinkplus.common.network.entity.healthwarning

/**
 * 健康守护服务状态：state 是否开通，免费 / 购买次数与剩余，天数与紧急联系人
 */
class HealthWarningModel {
    var state: Int = 0
    var usedFreeTimes: Int = 0
    var usedBuyTimes: Int = 0
    var leftBuyTimes: Int = 0
    var userBuyTimes: Int = 0
    var leftFreeTimes: Int = 0
    var days: Int = 0
    var contactNumber: String = ""
}
