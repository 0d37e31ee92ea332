/*
 * Shows one album entry passed in the intent and, when a device is connected, sends its image to
 * cropping through AiGcAlbumViewModel.startCrop. UCrop reports back through onActivityResult,
 * which bundles the cropped file's path, the device address and the page title and opens
 * AiGcAlbumDialActivity. currentDeviceMac is read lazily, once, and that one value serves both the
 * click guard and the result bundle.
 */
package lenovo.thinkplus.feature.device.aiAlbum

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.UriUtils
import com.yalantis.ucrop.UCrop
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.feature.device.aigc.AiDialHistoryBean
import lenovo.thinkplus.feature.device.databinding.ActivityAiAlbumDetailsBinding

/**
 * 相册创作详情页面
 */
class AiGcAlbumDetailsActivity : BaseActivity<AiGcAlbumViewModel, ActivityAiAlbumDetailsBinding>() {
    private val currentDeviceMac by lazy { ServiceManager.getDeviceService().getCurrentDeviceMac() }
    override fun initViews() {
        super.initViews()
        setStatusBarColor(false)
        // Android 13 added the typed getSerializableExtra overload; older releases need the
        // untyped call plus a nullable cast, which gives null when the extra is missing.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("ai_album", AiDialHistoryBean::class.java)
        } else {
            intent.getSerializableExtra("ai_album") as AiDialHistoryBean?
        }
        // With no entry there is nothing to show or crop, so the page closes before any view is
        // bound.
        if (data == null) {
            finish()
            return
        }
        mBinding.aiTitleBar.setCallBack {
            this.finish()
        }
        mBinding.aiAlbumDetailsName.text = data.name
        ImageUtil.load(context, data.icon, mBinding.aiAlbumDetailsIv)
        mBinding.aiAlbumCreate.setOnClickListener {
            if (TextUtils.isEmpty(currentDeviceMac)) {
                LogUtils.i(TAG, "aiAlbumCreate click invalid")
                return@setOnClickListener
            }
            mViewModel.startCrop(this, data.icon)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful crop is handled; a cancelled or failed crop leaves the page as it is.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            //裁剪成功
            val resultUri = UCrop.getOutput(data!!)
            val path = UriUtils.uri2File(resultUri).path
            LogUtils.i(TAG, "crop success path $path")
            val bundle = Bundle()
            bundle.putString("mac", currentDeviceMac)
            bundle.putString("imgPath", path)
            bundle.putString("title", mBinding.aiTitleBar.tvTitle.text.toString())
            bundle.putInt("imgMaxSize", 1)
            Navigator.start(this, AiGcAlbumDialActivity::class.java, bundle)
        }
    }
}
