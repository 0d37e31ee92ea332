package lenovo.thinkplus.feature.device.aiAlbum

import android.graphics.BitmapFactory
import java.io.File
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.common.base.SimpleCallback
import lenovo.thinkplus.common.utils.BitmapUtils
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ActivityAiGcAlbumDialBinding

/**
 * A cropped album picture for the watch (from AiGcAlbumDetailsActivity: mac, imgPath, title,
 * imgMaxSize): shown, and on "Send" pushed to the watch's album, a half-size thumbnail first, as
 * the gallery pushes its photos.
 */
class AiGcAlbumDialActivity : BaseActivity<NoViewModel, ActivityAiGcAlbumDialBinding>() {

    override fun initViews() {
        super.initViews()
        val path = intent.getStringExtra("imgPath") ?: ""
        mBinding.titleBar.setCallBack { finish() }
        mBinding.titleBar.tvTitle.text = intent.getStringExtra("title")
        ImageUtil.load(context, path, mBinding.ivPicture)
        mBinding.tvSend.setOnClickListener { send(path) }
    }

    private fun send(path: String) {
        val bitmap = runCatching { File(path).inputStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
        if (bitmap == null || !ServiceManager.getDeviceService().isConnected(intent.getStringExtra("mac"))) {
            ToastUtils.showToast(R.string.ai_album_send_fail)
            return
        }
        mBinding.tvSend.isEnabled = false
        val thumb = BitmapUtils.scale(bitmap, bitmap.width / 2, bitmap.height / 2)
        val name = "ai_album_" + File(path).nameWithoutExtension
        ServiceManager.getTransferService().startPushGallery(bitmap, thumb, name, name + "_thumb", object : SimpleCallback<Int>(this) {
            override fun onCallback(code: Int, t: Int?) {
                when (code) {
                    2 -> {
                        ToastUtils.showToast(R.string.ai_album_sent)
                        finish()
                    }
                    -1 -> {
                        ToastUtils.showToast(R.string.ai_album_send_fail)
                        mBinding.tvSend.isEnabled = true
                    }
                }
            }
        })
    }
}
