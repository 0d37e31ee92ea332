package lenovo.thinkplus.feature.device.dial

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.device.DialModel
import lenovo.thinkplus.common.network.entity.device.dial.GalleryStyleBean

class DialMarketViewModel : BaseViewModel() {

    val dialListLiveData = MutableLiveData<List<DialModel>>()

    fun getDialList(page: Int) {
        launchOnlyResult(block = {
            RetrofitManager.getInstance().apiDevice.getDialMarket(page)
        }, success = {
            dialListLiveData.value = it
        }, showLoading = true)
    }

    val customStyleLiveData = MutableLiveData<List<GalleryStyleBean>>()

    /** 自定义表盘的时间样式 */
    fun getCustomStyles() {
        launchOnlyResult(block = {
            RetrofitManager.getInstance().apiDevice.getCustomStyles()
        }, success = {
            customStyleLiveData.value = it
        })
    }
}
