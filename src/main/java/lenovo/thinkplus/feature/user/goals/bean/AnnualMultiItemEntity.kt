package lenovo.thinkplus.feature.user.goals.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import lenovo.thinkplus.common.network.entity.goal.GoalBean

/**
 * 年度目标列表的一行：1 进度环，2/3 坚持天数卡片
 */
class AnnualMultiItemEntity(val entity: GoalBean, override val itemType: Int) : MultiItemEntity
