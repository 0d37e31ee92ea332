/*
 * Fetches the integral mall list from the mall API and posts it to mallData. No error handler is
 * passed here, so mallData is set only on success.
 */
package lenovo.thinkplus.feature.user.mall

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.BasicResponse

class PointsMallViewModel : BaseViewModel() {

    val mallData = MutableLiveData<List<BasicResponse.IntegralMallVO>>()

    fun getMallList() {
        launchOnlyResult(block = {
            RetrofitManager.getInstance().apiMall.getIntegralMallList()
        }, success = {
            mallData.value = it
        })
    }
}
