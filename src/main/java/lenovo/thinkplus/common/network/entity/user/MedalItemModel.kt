package lenovo.thinkplus.common.network.entity.user

import java.io.Serializable

/**
 * 勋章；isObtain 1 已获得，getTime 为秒
 */
class MedalItemModel(
    val medalName: String?,
    val colourBigImg: String?,
    val colourlessBigImg: String?,
    val isObtain: Int,
    val gainContent: String?,
    val medalTypeId: Int,
    val getTime: Long
) : Serializable
