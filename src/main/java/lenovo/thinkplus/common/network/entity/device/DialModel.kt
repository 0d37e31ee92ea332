package lenovo.thinkplus.common.network.entity.device

import java.io.Serializable

/**
 * 表盘；isStep、type、价格（元 / 美元），fileUrl 为表盘文件地址
 */
class DialModel(
    val id: Long,
    val imgUrl: String?,
    val name: String?,
    val isStep: Int,
    val type: Int,
    val bonusPrice: Double,
    val price: Double,
    val dollar: Double,
    val fileUrl: String? = null
) : Serializable
