/*
 * Loads the languages a product supports through the AI service and publishes them in
 * languageListLiveData, with the base loading dialog shown while the request runs.
 */
package lenovo.thinkplus.module.jacket.oneTrans

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.entity.ai.AiLanguage
import lenovo.thinkplus.commponent.ServiceManager

class OneTransViewModel : BaseViewModel() {
    val languageListLiveData = MutableLiveData<List<AiLanguage>>()
    fun requestLangList(productId: Int) {
        defUI.showDialog.call()
        ServiceManager.getAiService().requestSupportLan(productId, object : BaseCallback<List<AiLanguage>>{
            // The list is published whatever code comes back; postValue works from any thread, and
            // the dialog closes afterwards.
            override fun callback(code: Int, t: List<AiLanguage>) {
                languageListLiveData.postValue(t)
                defUI.dismissDialog.call()
            }
        })
    }
}
