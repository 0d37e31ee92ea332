package lenovo.thinkplus.common.work

import lenovo.thinkplus.common.network.BaseObserver
import lenovo.thinkplus.common.network.NetworkScheduler
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.user.SaveBatchIntegralRecordModel
import lenovo.thinkplus.common.storage.IntegralTaskDao

/**
 * 积分任务完成：本地任务列表里未完成的该任务，按其分值上报服务器
 */
object IntegralTaskBiz {
    @JvmStatic
    fun integralTaskDone(taskId: Int) {
        val task = (1..3).flatMap { IntegralTaskDao.findTasks(it) }.firstOrNull { it.id == taskId && it.isOver == 0 } ?: return
        RetrofitManager.getInstance().apiUser
            .saveBatchIntegralRecord(listOf(SaveBatchIntegralRecordModel(System.currentTimeMillis(), task.id, task.taskScore)))
            .compose(NetworkScheduler.compose())
            .subscribe(object : BaseObserver<Any>() {
                override fun onSuccess(data: Any) {}
                override fun onFail(code: Int, msg: String) {}
            })
    }
}
