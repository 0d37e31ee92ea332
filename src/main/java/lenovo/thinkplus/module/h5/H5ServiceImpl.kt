/*
 * Opens an H5Config in H5Activity by first storing the config in the activity's companion field
 * and then starting the activity, so the config never travels in the Intent; init does nothing.
 */
package lenovo.thinkplus.module.h5

import android.content.Context
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.module.h5.H5Config
import lenovo.thinkplus.commponent.module.h5.H5Service

/**
 * H5 页面服务（ARouter /h5/api）：在应用内的网页页面 H5Activity 中打开配置
 */
class H5ServiceImpl : H5Service {

    override fun init(context: Context?) {
    }

    override fun open(context: Context, config: H5Config) {
        H5Activity.config = config
        Navigator.start(context, H5Activity::class.java)
    }
}
