package lenovo.thinkplus.module.device

import android.content.Context
import android.graphics.Bitmap

import java.io.File

import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.utils.AppPath
import lenovo.thinkplus.commponent.module.device.DeviceTransferService
import lenovo.thinkplus.module.device.work.fileTrans.FileTransferMgr

/**
 * 文件推送到设备：音乐（类型 "music"）、电子书（"ebook"）、表盘（"dial"）、相册图片（先推缩略图 "album_thumb"，成功后推原图 "album"），经 FileTransferMgr
 */
class DeviceTransServiceImpl : DeviceTransferService {

    override fun init(context: Context?) {}

    override fun startPushMusic(path: String, callback: BaseCallback<Int>) {
        FileTransferMgr.startPushFile(path, "music", callback)
    }

    override fun startPushGallery(bitmap: Bitmap, thumb: Bitmap, name: String, thumbName: String, callback: BaseCallback<Int>) {
        val image = save(bitmap, name)
        val thumbFile = save(thumb, thumbName)
        FileTransferMgr.startPushFile(thumbFile.path, "album_thumb", object : BaseCallback<Int> {
            private var thumbDone = false

            override fun callback(code: Int, t: Int?) {
                when {
                    code == 2 -> {
                        thumbDone = true
                        FileTransferMgr.startPushFile(image.path, "album", callback)
                    }
                    code == -1 || (code == 3 && !thumbDone) -> callback.callback(code, t)
                }
            }
        })
    }

    override fun startPushEBook(path: String, callback: BaseCallback<Int>) {
        FileTransferMgr.startPushFile(path, "ebook", callback)
    }

    override fun startPushDial(path: String, callback: BaseCallback<Int>) {
        FileTransferMgr.startPushFile(path, "dial", callback)
    }

    override fun isInstalling() = FileTransferMgr.isTransIng

    private fun save(bitmap: Bitmap, name: String): File {
        val file = File(AppPath.getReceiveFileDir() + "album/" + name + ".jpg")
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }
}
