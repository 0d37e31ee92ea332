package lenovo.thinkplus.common.network.entity.goal

/**
 * 年度目标统计：lastData 为本年累计，currentData 为设定目标时的已完成量
 */
class GoalStatisticsBean(val lastData: Double, val currentData: Double)
