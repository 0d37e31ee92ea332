package lenovo.thinkplus.module.device.ota

import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.module.device.work.fileTrans.FileTransferMgr

/**
 * 文件方式升级：下载升级包后经文件传输（类型 "ota"）推送到手表，回调码同 FileTransferMgr（-1 失败，1 进度，2 成功，3 结束）
 */
object FOtaMgr {

    @JvmStatic
    var installing = false

    private var listener: BaseCallback<Int>? = null

    @JvmStatic
    fun start(url: String, callback: BaseCallback<Int>) {
        installing = true
        listener = callback
        pushFirmware(url, "ota") { code, value ->
            if (code == 3) installing = false
            listener?.callback(code, value)
        }
    }

    @JvmStatic
    fun clearListener() {
        listener = null
    }

    /**
     * 下载并推送
     */
    internal fun pushFirmware(url: String, type: String, callback: (Int, Int) -> Unit) {
        OtaDownloader.download(url) { file ->
            if (file == null) {
                callback(-1, 0)
                callback(3, 0)
                return@download
            }
            FileTransferMgr.startPushFile(file.path, type, object : BaseCallback<Int> {
                override fun callback(code: Int, t: Int?) {
                    callback(code, t ?: 0)
                }
            })
        }
    }
}
