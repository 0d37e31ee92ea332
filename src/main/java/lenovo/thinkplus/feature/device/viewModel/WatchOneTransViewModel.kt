/*
 * Asks the AI service which translation languages a product supports and publishes them in
 * languageListLiveData.
 */
package lenovo.thinkplus.feature.device.viewModel

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.entity.ai.AiLanguage
import lenovo.thinkplus.commponent.ServiceManager

class WatchOneTransViewModel : BaseViewModel() {

    val languageListLiveData = MutableLiveData<List<AiLanguage>>()

    /**
     * 请求产品支持的翻译语种，失败时不更新
     */
    fun requestLangList(productId: Int) {
        ServiceManager.getAiService().requestSupportLan(productId, object : BaseCallback<List<AiLanguage>> {
            override fun callback(code: Int, t: List<AiLanguage>?) {
                // Only code 0 with a non-null list updates the LiveData; any other answer keeps
                // the previous value, so observers are not notified.
                if (code == 0 && t != null) languageListLiveData.value = t
            }
        })
    }
}
