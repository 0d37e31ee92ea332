/*
 * Sends one redemption request through the mall API while a loading indicator shows, then posts
 * true to exchangeData on success or false on error for the activity to act on.
 */
package lenovo.thinkplus.feature.user.exchangeCode

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager

class DialExchangeViewModel : BaseViewModel() {

    /** true once the code is redeemed */
    val exchangeData = MutableLiveData<Boolean>()

    fun exchange(code: String, type: Int) {
        launchOnlyResult2(block = {
            RetrofitManager.getInstance().apiMall.exchangeCode(code, type)
        }, success = {
            exchangeData.value = true
        }, error = {
            exchangeData.value = false
        }, showLoading = true)
    }
}
