package lenovo.thinkplus.common.network.entity.user

/**
 * 用户积分：总积分与连续签到天数
 */
class UserIntegralInfo(val integralScore: Int, val signCount: Int)
