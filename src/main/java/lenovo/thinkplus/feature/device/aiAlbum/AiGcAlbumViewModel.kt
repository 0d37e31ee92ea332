/*
 * Launches UCrop for an album image, shaping the crop window to the connected device's screen.
 * startCrop loads the stored device info for the current address, uses its resolution as the
 * aspect ratio and its screen type to pick a round or rectangular window. It then sends the output
 * to the app's internal cache under the source file's name. The result comes back to the calling
 * activity's onActivityResult.
 */
package lenovo.thinkplus.feature.device.aiAlbum

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.Utils
import com.yalantis.ucrop.UCrop
import java.io.File
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.storage.DeviceInfoDao
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.feature.device.R

class AiGcAlbumViewModel: BaseViewModel() {
    fun startCrop(context: Activity, path: String) {
        val currentDeviceMac = ServiceManager.getDeviceService().currentDeviceMac
        // With no connected device there is no stored resolution to size the crop, so nothing
        // starts.
        if (TextUtils.isEmpty(currentDeviceMac)) {
            LogUtils.i(TAG, "AiGcAlbumViewModel startCrop not connect")
            return
        }
        val deviceMac = currentDeviceMac
        val infoModel = DeviceInfoDao.getDeviceInfoModel(deviceMac)
        val resolution = infoModel.getResolution()
        val screenType = infoModel.getScreenType()

        val sourceFile = File(path)
        val destFile = File(PathUtils.getInternalAppCachePath(), sourceFile.name)
        val source = Uri.fromFile(sourceFile)
        val dest = Uri.fromFile(destFile)
        // Screen type 0 selects the round window and any other value a rectangular one; resolution
        // must hold at least two entries, read as width then height.
        val options = buildOptions(resolution[0], resolution[1], screenType == 0)
        val uCrop = UCrop.of(source, dest)
        uCrop.withOptions(options)
        uCrop.start(context)
        LogUtils.i(TAG, "crop start")
    }

    private fun buildOptions(resX: Int, resY: Int, isRound: Boolean): UCrop.Options {
        val options = UCrop.Options()
        //设置裁剪窗口是否为椭圆
        options.setCircleDimmedLayer(isRound)
        options.setHideBottomControls(true)
        options.setShowCropFrame(false)
        options.setShowCropGrid(false)
        options.isDarkStatusBarBlack(true)
        options.withAspectRatio(resX, resY)
        options.setStatusBarColor(ContextCompat.getColor(Utils.getApp(),
            R.color.ps_color_white))
        return options
    }
}
