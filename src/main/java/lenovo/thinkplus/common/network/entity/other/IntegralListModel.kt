package lenovo.thinkplus.common.network.entity.other

import lenovo.thinkplus.common.storage.model.IntegralTask

/**
 * 积分任务：新手、每日、其他
 */
class IntegralListModel(
    val noviceTaskList: MutableList<IntegralTask>,
    val everyDayTaskList: MutableList<IntegralTask>,
    val otherTaskList: MutableList<IntegralTask>
)
