package lenovo.thinkplus.commponent.module.sport

import lenovo.thinkplus.commponent.module.data.SportData
import java.io.Serializable

/** The sport in progress as SportService hands it to its listeners. */
class SportCacheData(
    var sportData: SportData = SportData(),
) : Serializable
