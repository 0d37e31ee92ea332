/*
 * Picks a keep-alive guide URL from H5Host by the phone's ROM name and opens it in the H5 page
 * with no title or JS APIs.
 */
package lenovo.thinkplus.commponent.module.h5

import android.content.Context
import com.blankj.utilcode.util.RomUtils
import lenovo.thinkplus.common.network.host.H5Host
import lenovo.thinkplus.commponent.ServiceManager

/**
 * 保活引导：打开说明如何让应用在后台持续运行的 H5 页面（按手机系统区分）
 */
object KeepAliveUtils {

    /**
     * The general background-running guide, as opposed to the workout one below.
     */
    @JvmStatic
    fun jumpPage(context: Context) {
        open(context, H5Host.getKeepAliveUrl(rom()))
    }

    /** The guide for keeping a workout recording in the background. */
    @JvmStatic
    fun jumpSportPage(context: Context) {
        open(context, H5Host.getSportKeepAliveUrl(rom()))
    }

    /**
     * The ROM name as RomUtils reports it; H5Host picks the page for it.
     */
    private fun rom() = RomUtils.getRomInfo().name

    private fun open(context: Context, url: String) {
        ServiceManager.getH5Service().open(context, H5Config.Builder().setUrl(url).build())
    }
}
