/*
 * Initialises the Baidu map SDK at most once per process run. It also drops the cached map key
 * that watch navigation uses, so that the next call initialises again.
 */
package lenovo.thinkplus.commponent.module.baidu

import com.baidu.mapapi.SDKInitializer
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.storage.CacheManager

/**
 * 百度地图导航（手表导航功能）：进入导航前初始化地图 SDK；解绑手表后清除导航用的地图 key
 */
object BaiduMapToolManager {
    /** 手表导航使用的地图 key 的缓存 */
    const val MAP_KEY = "baidu_map_key"

    /**
     * This flag is the only guard against repeated SDK init, and clearMapKey resets it.
     */
    private var isInit = false

    /** 初始化百度地图与导航（用户已同意隐私协议），只做一次 */
    fun initBuiDuMapAndNav() {
        if (isInit) return
        val context = BaseApplication.getContext()
        SDKInitializer.setAgreePrivacy(context, true)
        SDKInitializer.initialize(context)
        isInit = true
    }

    /** 清除地图 key，下次导航重新初始化 */
    fun clearMapKey() {
        CacheManager.remove(MAP_KEY)
        // With the flag reset, the next initBuiDuMapAndNav runs SDK initialisation again instead
        // of returning at once.
        isInit = false
    }
}
