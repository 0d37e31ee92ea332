package lenovo.thinkplus.common.network.entity.opts

import java.io.Serializable

class OptsJumpModel(val jumpType: Int) : Serializable
