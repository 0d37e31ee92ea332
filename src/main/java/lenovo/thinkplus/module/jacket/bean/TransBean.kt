package lenovo.thinkplus.module.jacket.bean

/**
 * 一条冲锋衣翻译记录：原文、译文与时间（毫秒）
 */
data class TransBean(
    val id: Long,
    val sourceContent: String,
    val transContent: String,
    val createTime: Long = id
)
