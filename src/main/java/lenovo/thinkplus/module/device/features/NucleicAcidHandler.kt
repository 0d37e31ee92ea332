package lenovo.thinkplus.module.device.features

import android.graphics.Bitmap

import java.io.File

import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.utils.AppPath
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.device.BleOrderAnalyzer
import lenovo.thinkplus.module.device.work.DeviceOrder
import lenovo.thinkplus.module.device.work.DeviceOrder.int16
import lenovo.thinkplus.module.device.work.DeviceOrder.int32
import lenovo.thinkplus.module.device.work.fileTrans.FileTransferMgr

/**
 * 核酸码发送到手表：先发码图头（宽、高、PNG 长度），手表回 09 01 00 接收后以文件传输推送码图
 */
class NucleicAcidHandler private constructor() : BleOrderAnalyzer {

    companion object {
        private const val TAG = "NucleicAcidHandler"
        private val handler by lazy { NucleicAcidHandler().also { ServiceManager.getDeviceService().addAnalyzer(it) } }

        fun getInstance() = handler
    }

    private var pending: File? = null

    fun sendNucleicAcidCodeHead(bitmap: Bitmap) {
        val file = File(AppPath.getReceiveFileDir() + "nucleic_acid/code.png")
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        pending = file
        val data = int16(bitmap.width) + int16(bitmap.height) + int32(file.length())
        ServiceManager.getDeviceService().sendData(DeviceOrder.model("核酸码头", 0x09, 0x01, *data))
    }

    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        if (datas.size < 7 || datas[0] != 0xEA || datas[4] != 0x09 || datas[5] != 0x01) return
        val file = pending ?: return
        pending = null
        if (datas[6] != 0) {
            LogUtils.w(TAG, "device refused code ${datas[6]}")
            return
        }
        FileTransferMgr.startPushFile(file.path, "nucleic_acid", object : BaseCallback<Int> {
            override fun callback(code: Int, t: Int?) {
                if (code == -1 || code == 2) LogUtils.i(TAG, "code push result $code")
            }
        })
    }
}
