package lenovo.thinkplus.commponent.module.ap

import java.io.Serializable

/**
 * 任务（如“第一次连接手环”）：id 见 ApTaskIds，TransferPageActivity 以 extra "task" 接收
 */
class ApTaskModule(var id: Int = 0) : Serializable
