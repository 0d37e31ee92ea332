package lenovo.thinkplus.common.network.entity.goal

/**
 * 年度目标统计：某类目标完成次数
 */
class GoalCountBean(val goalType: Int, val count: Int)
