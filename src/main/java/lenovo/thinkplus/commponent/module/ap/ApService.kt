package lenovo.thinkplus.commponent.module.ap

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 任务服务（ARouter /ap/api）
 */
interface ApService : IProvider {
    /**
     * 完成任务，taskId 见 ApTaskIds
     */
    fun completeTask(taskId: Int)
}
