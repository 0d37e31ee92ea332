package lenovo.thinkplus.common.network.entity.mine

import java.io.Serializable

/**
 * 手表应用市场中的一个应用
 */
class ApplicationModel(val id: Int, val name: String?, val icon: String?) : Serializable
