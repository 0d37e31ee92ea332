package lenovo.thinkplus.common.work

import lenovo.thinkplus.common.network.BaseObserver
import lenovo.thinkplus.common.network.NetworkScheduler
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.other.IntegralListModel
import lenovo.thinkplus.common.network.entity.user.SaveBatchIntegralRecordModel
import lenovo.thinkplus.common.storage.IntegralTaskDao
import lenovo.thinkplus.common.storage.UserDao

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

    /**
     * Points of a sign-in after [signedDays] days in a row: day n of the seven-day row earns n
     * (the "+1".."+7" the points centre shows).
     */
    @JvmStatic
    fun getSignIntegral(signedDays: Int): Int = (signedDays % 7) + 1

    /** A claimed reward: its score joins the stored total and its task is stored as claimed. */
    @JvmStatic
    fun saveLocalScore(records: List<SaveBatchIntegralRecordModel>) {
        UserDao.getUser()?.let { user ->
            user.integralScore = (user.integralScore ?: 0) + records.sumOf { it.score }
            UserDao.editUser(user)
        }
        val ids = records.map { it.taskId }
        val lists = (1..3).map { kind -> IntegralTaskDao.findTasks(kind).onEach { if (it.id in ids) it.isOver = 1 } }
        IntegralTaskDao.add(IntegralListModel(lists[0], lists[1], lists[2]))
    }
}
