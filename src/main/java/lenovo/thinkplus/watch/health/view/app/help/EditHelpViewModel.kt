/*
 * Posts a feedback form as JSON to the submit-feedback API and reports the issue number through
 * postResult. Photos are sent by file name only. When log upload is on, the newest watch log is
 * first uploaded to OSS on the IO dispatcher inside the same launched block, and its OSS key goes
 * into logFile. A failed log upload only leaves logFile out, while a failed request shows the
 * error message and posts an empty string.
 */
package lenovo.thinkplus.watch.health.view.app.help

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.luck.picture.lib.entity.LocalMedia
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.utils.AppPath
import lenovo.thinkplus.module.data.sync.OssManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lenovo.thinkplus.common.utils.ToastUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class EditHelpViewModel : BaseViewModel() {

    /** The issue number of the posted feedback; empty when posting failed. */
    val postResult = MutableLiveData<String>()

    fun postHttp(
        typeNum: Int, typeName: String, desc: String, photos: List<LocalMedia>,
        equipmentType: Int, uploadLog: Boolean
    ) {
        val json = JsonObject()
        json.addProperty("problemType", typeNum)
        json.addProperty("problemTypeName", typeName)
        json.addProperty("problemDesc", desc)
        json.add("pictures", JsonArray().apply { photos.forEach { add(it.fileName) } })
        json.addProperty("equipmentType", equipmentType)
        json.addProperty("uploadLog", uploadLog)
        launchOnlyResult({
            // The log upload runs inside the launched block, so the request is sent only after it
            // has finished or failed.
            if (uploadLog) watchLog()?.let { json.addProperty("logFile", it) }
            RetrofitManager.getInstance().apiUser.submitFeedback(
                json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            )
        }, {
            postResult.value = it
        }, {
            ToastUtils.showToast(it.errMsg)
            postResult.value = ""
        })
    }

    /** 收集到的手表日志（接收目录 log/ 下最新的文件）上传到 OSS，返回其路径；没有或上传失败为 null */
    private suspend fun watchLog(): String? = withContext(Dispatchers.IO) {
        // The file with the latest modification time is chosen; a missing or empty log folder
        // gives null. The key has the form log/<uid>/<millis>_<name>, and without a user the uid
        // part is the text null.
        val file = File(AppPath.getReceiveFileDir(), "log").listFiles()?.maxByOrNull { it.lastModified() } ?: return@withContext null
        "log/${UserDao.getUser()?.uid}/${System.currentTimeMillis()}_${file.name}".takeIf { OssManager.uploadOssFile(it, file.path) }
    }
}
