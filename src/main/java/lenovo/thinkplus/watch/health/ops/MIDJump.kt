/*
 * Routes a tap on an operations slot by its jump type. Type 1 opens jumpUrl in the in-app web page
 * through the H5 service, and type 2 treats jumpUrl as an in-app route for Navigator. An empty
 * url, or any other type, does nothing.
 */
package lenovo.thinkplus.watch.health.ops

import android.content.Context
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.entity.opts.OptsJumpModel
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.h5.H5Config

/**
 * 运营位（消息、横幅、推荐）的跳转
 */
object MIDJump {

    @JvmStatic
    fun advJump(context: Context, model: OptsJumpModel) {
        val url = model.jumpUrl
        LogUtils.i("MIDJump", "jumpType = ${model.jumpType} ; url = $url")
        if (url.isNullOrEmpty()) return
        when (model.jumpType) {
            1 -> ServiceManager.getH5Service().open(context, H5Config.Builder().setUrl(url).build())
            2 -> Navigator.start(context, url)
        }
    }
}
