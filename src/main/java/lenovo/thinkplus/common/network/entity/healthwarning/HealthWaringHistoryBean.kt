package lenovo.thinkplus.common.network.entity.healthwarning

/**
 * 健康预警记录；warnTime 为秒
 */
class HealthWaringHistoryBean(val hearthType: Int, val warnType: Int, val warnValue: String?, val warnTime: Long)
