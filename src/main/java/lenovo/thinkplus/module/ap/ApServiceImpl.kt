/*
 * Reports completed tasks to the server in the background.
 */
package lenovo.thinkplus.module.ap

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.commponent.module.ap.ApService

/**
 * 任务服务（ARouter /ap/api）：完成的任务上报服务器，失败只记日志
 */
class ApServiceImpl : ApService {

    override fun init(context: Context?) {
    }

    override fun completeTask(taskId: Int) {
        // The work runs in GlobalScope on the IO dispatcher, so completeTask returns at once and
        // the upload is not tied to any screen. A failure is only logged with the task id and is
        // neither retried nor reported to the caller.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                RetrofitManager.getInstance().apiMyApService.completeTask(taskId)
            } catch (e: Exception) {
                LogUtils.e("ApServiceImpl", "completeTask $taskId: ${e.message}")
            }
        }
    }
}
