package lenovo.thinkplus.common.network.entity.user

/**
 * 领取任务积分的记录；appTime 为秒
 */
class SaveBatchIntegralRecordModel(val appTime: Long, val taskId: Int, val score: Int)
