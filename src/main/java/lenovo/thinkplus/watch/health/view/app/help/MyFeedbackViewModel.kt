/*
 * Fetches one page of feedback history, ten records per page, and publishes it in feedBackListData
 * for MyFeedbackActivity to observe.
 */
package lenovo.thinkplus.watch.health.view.app.help

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.BasicResponse

class MyFeedbackViewModel:BaseViewModel() {
    val feedBackListData = MutableLiveData<List<BasicResponse.FeedBackRecord>>()
    fun getHistoryFeedback(pageNum:Int){
        // The result of the first block, the page request, is passed to the second block, which
        // posts it to the LiveData.
        launchOnlyResult(
            {
                RetrofitManager.getInstance().apiUser.getHistoryFeedback(pageNum, 10)
            },
            {
                feedBackListData.value = it
            }
        )
    }
}
