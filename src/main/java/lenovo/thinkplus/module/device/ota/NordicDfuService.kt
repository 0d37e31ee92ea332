package lenovo.thinkplus.module.device.ota

import android.app.Activity

import no.nordicsemi.android.dfu.DfuBaseService

/**
 * Nordic DFU 后台服务（升级与表盘安装），通知点击回到应用启动页
 */
class NordicDfuService : DfuBaseService() {

    @Suppress("UNCHECKED_CAST")
    override fun getNotificationTarget(): Class<out Activity>? {
        val name = packageManager.getLaunchIntentForPackage(packageName)?.component?.className ?: return null
        return Class.forName(name) as Class<out Activity>
    }
}
