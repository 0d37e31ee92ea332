package lenovo.thinkplus.commponent.module.temp

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.activity.result.ActivityResult
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commonui.R

/**
 * 扫码结果处理：手表二维码带有手表的 mac，扫到未绑定的手表即进入添加（连接）页连接它
 */
object QRHandler {
    private val MAC = Regex("([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}")

    /** [result] is what MyCaptureActivity returned: RESULT_OK with the text in "SCAN_RESULT". */
    @JvmStatic
    fun analysis(context: Context, result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val text = result.data?.getStringExtra("SCAN_RESULT") ?: return
        val mac = MAC.find(text)?.value?.replace('-', ':')?.uppercase()
        if (mac == null) {
            ToastUtils.showToast(R.string.qr_not_watch)
            return
        }
        if (DeviceDao.getDevice(mac) != null) {
            ToastUtils.showToast(R.string.tip_1111_1)
            return
        }
        Navigator.start(context, "/devicePage/connect", Bundle().apply { putString("mac", mac) })
    }
}
