package lenovo.thinkplus.feature.device

import android.content.Context
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.commponent.api.DevicePageService

/**
 * Provider of the device pages (/devicePage/api); loading it makes ARouter load the devicePage group.
 */
class DevicePageServiceImpl : DevicePageService {

    override fun init(context: Context?) {
        LogUtils.i("DevicePageServiceImpl", "init")
    }
}
