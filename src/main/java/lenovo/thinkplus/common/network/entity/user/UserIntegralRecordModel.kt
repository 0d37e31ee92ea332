package lenovo.thinkplus.common.network.entity.user

/**
 * 积分记录；appTime 为秒
 */
class UserIntegralRecordModel(val taskName: String?, val appTime: Long, val taskScore: Int)
