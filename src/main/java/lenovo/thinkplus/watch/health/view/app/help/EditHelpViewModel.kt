package lenovo.thinkplus.watch.health.view.app.help

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.luck.picture.lib.entity.LocalMedia
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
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
}
