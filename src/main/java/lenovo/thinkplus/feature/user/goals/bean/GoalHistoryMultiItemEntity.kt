package lenovo.thinkplus.feature.user.goals.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import lenovo.thinkplus.common.network.entity.goal.GoalBean

/**
 * 年度目标详情的一行：-99 年份标题，-100 进度
 */
class GoalHistoryMultiItemEntity(val year: Int, val entity: GoalBean, override val itemType: Int) : MultiItemEntity
