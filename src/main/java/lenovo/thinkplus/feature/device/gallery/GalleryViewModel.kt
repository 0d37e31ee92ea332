package lenovo.thinkplus.feature.device.gallery

import android.app.Activity
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.utils.AppPath
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ble.BleOrderManager

class GalleryViewModel : BaseViewModel() {

    /**
     * 选中的图片复制到图片缓存后的路径
     */
    var newFilePath: String = ""

    private var launcher: ActivityResultLauncher<String>? = null

    /**
     * 从手机选一张图片；选中后复制到缓存（newFilePath），再查询手表相册可用空间（getAvailableMemory(1)，
     * 回复 TYPE_AVAILABLE_MEMORY code 1）。缩放、裁圆由页面按 resolution / screenType 在推送前完成
     */
    fun operatePicture(activity: Activity, resolution: IntArray, screenType: Int) {
        LogUtils.i(TAG, "operatePicture ${resolution.joinToString("x")} screenType $screenType")
        // The cast throws ClassCastException if the activity is not a ComponentActivity.
        val owner = activity as ComponentActivity
        // A launcher left over from an earlier call is unregistered before the same key is
        // registered again.
        launcher?.unregister()
        // The launcher is registered with an explicit key and no lifecycle owner, so it is
        // unregistered by hand, both here in its callback and on the next call.
        launcher = owner.activityResultRegistry.register("gallery_picture", ActivityResultContracts.GetContent()) { uri ->
            launcher?.unregister()
            // A cancelled pick (null uri) or a failed copy sends nothing to the watch.
            if (uri != null && copy(owner, uri)) {
                ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().getAvailableMemory(1))
            }
        }
        launcher?.launch("image/*")
    }

    private fun copy(activity: Activity, uri: Uri): Boolean {
        // The current time in milliseconds makes a new file name for each pick. The .jpg extension
        // is fixed, whatever type was picked.
        val file = File(AppPath.getAppImageCache() + "gallery_" + System.currentTimeMillis() + ".jpg")
        return try {
            activity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            newFilePath = file.path
            true
        } catch (e: Exception) {
            // On an exception, newFilePath keeps its previous value.
            LogUtils.e(TAG, "copy picture error: ${e.message}")
            false
        }
    }
}
