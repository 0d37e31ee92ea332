/*
 * Uploads one audio file to a speech recognition endpoint as multipart form data and reports the
 * recognised text through the callback. Success gives state 0 with the result, and every failure
 * gives state -1 with a message.
 */
package lenovo.thinkplus.module.ai.port

import com.blankj.utilcode.util.FileUtils
import java.io.File
import lenovo.thinkplus.common.network.BaseObserver
import lenovo.thinkplus.common.network.NetworkScheduler
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.other.WKAsrResult
import lenovo.thinkplus.commponent.module.ai.DeviceChannel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class ASRSinglePort {

    fun start(languageId: Int, filePath: String, function: Int, callback: (state: Int, result: String?) -> Unit) {
        // A missing file is reported at once with state -1, and no request is made.
        if (!FileUtils.isFileExists(filePath)) {
            callback.invoke(-1, "onFail file absent")
            return
        }
        // The endpoint depends on the language id, and the extra headers depend on the function
        // value.
        val url = DeviceChannel.getAsrSingleUrl(languageId)
        val file = File(filePath)
        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        // The form field name is "file", and the file's own name is sent as the filename.
        val part = MultipartBody.Part.createFormData("file", file.name, requestBody)
        val heads = DeviceChannel.getHeads(function)
        RetrofitManager.getInstance().apiWkAiSign.postAudioFile(url, heads, part)
                .compose(NetworkScheduler.compose())
                .subscribe(object : BaseObserver<WKAsrResult>() {
                    override fun onSuccess(data: WKAsrResult) {
                        callback.invoke(0, data.result)
                    }

                    override fun onFail(code: Int, msg: String) {
                        callback.invoke(-1, "onFail code:$code, msg: $msg")
                    }
                })

    }

}
