package lenovo.thinkplus.common.network.entity.opts

import java.io.Serializable

/**
 * 运营位跳转：jumpType -1 不跳转，1 打开网页 jumpUrl，2 打开应用内页面（路由 jumpUrl）
 */
class OptsJumpModel(val jumpType: Int, val jumpUrl: String? = null) : Serializable
