package lenovo.thinkplus.feature.device.dial

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.device.DialModel

class DialMarketViewModel : BaseViewModel() {

    val dialListLiveData = MutableLiveData<List<DialModel>>()

    fun getDialList(page: Int) {
        launchOnlyResult(block = {
            RetrofitManager.getInstance().apiDevice.getDialMarket(page)
        }, success = {
            dialListLiveData.value = it
        }, showLoading = true)
    }
}
