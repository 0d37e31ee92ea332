/*
 * Holds the app market's server data as LiveData for the market pages: the category lists of one
 * kind, a page of apps under a label, and that kind's banner ads. Each request runs through
 * launchOnlyResult and writes its LiveData on success. The banner request also writes on failure.
 */
package lenovo.thinkplus.feature.device.appmarket

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.device.AppMarketCategory
import lenovo.thinkplus.common.network.entity.opts.BannerAdModel

class AppMarketViewModel : BaseViewModel() {

    val appListData = MutableLiveData<List<AppMarketCategory>>()
    val appListLabelData = MutableLiveData<List<AppMarketCategory>>()
    val adLiveData = MutableLiveData<List<BannerAdModel>?>()

    /**
     * kind 1 应用，2 游戏；同时取该页的广告
     */
    fun getAppList(kind: Int) {
        // The list and banner requests are started independently, so either can arrive first or
        // fail alone.
        launchOnlyResult(block = {
            RetrofitManager.getInstance().apiDevice.getAppMarketList(kind)
        }, success = {
            appListData.value = it
        })
        launchOnlyResult(block = {
            RetrofitManager.getInstance().apiDevice.getAppMarketBanner(kind)
        }, success = {
            adLiveData.value = it
        }, error = {
            adLiveData.value = null
        })
    }

    fun getAppListLabelMore(page: Int, labelId: Int) {
        // Each page result replaces the LiveData value rather than adding to it.
        launchOnlyResult(block = {
            RetrofitManager.getInstance().apiDevice.getAppMarketLabel(page, labelId)
        }, success = {
            appListLabelData.value = it
        })
    }
}
