package lenovo.thinkplus.common.storage.model

/**
 * 积分任务：isOver 为 1 表示奖励已领取；currentValue 达到 comparingValue 即可领取 taskScore 积分
 */
class IntegralTask(
    var id: Int = 0,
    var taskName: String = "",
    var taskScore: Int = 0,
    var currentValue: Int = 0,
    var comparingValue: Int = 0,
    var isOver: Int = 0,
)
