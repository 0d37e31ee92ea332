package lenovo.thinkplus.common.network.entity.healthwarning

/**
 * 守护的家庭数与次数
 */
class GuardTotalCountModel(val guardHomes: String, val guardTimes: String)
