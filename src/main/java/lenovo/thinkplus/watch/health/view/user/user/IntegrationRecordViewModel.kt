/*
 * Fetches one page of the user's integral record list and publishes it through listData. Each
 * initData call sends a new request and, on success, replaces listData with that page's
 * recordList.
 */
package lenovo.thinkplus.watch.health.view.user.user

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LanguageUtils
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.BasicRequest
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.common.network.entity.user.UserIntegralRecordModel

class IntegrationRecordViewModel : BaseViewModel() {
    val listData = MutableLiveData<List<UserIntegralRecordModel>>()

    fun initData(pageNum: Int) {
        // The request carries the current Unix time in whole seconds, the system language code,
        // the given page number and a fixed page size of 20.
        launchOnlyResult(block = {
            val record = BasicRequest.IntegrationRecord((System.currentTimeMillis() / 1000).toString(), LanguageUtils.getSystemLanguage().language, pageNum, 20)
            return@launchOnlyResult RetrofitManager.getInstance().apiWake.userIntegralRecordList(record)
        }, success = {
            listData.value = it.recordList
        })
    }
}
