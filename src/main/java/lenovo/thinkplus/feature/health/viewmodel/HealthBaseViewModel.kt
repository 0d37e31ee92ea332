package lenovo.thinkplus.feature.health.viewmodel

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.commonui.ad.ListAdAdapter

/** What the health pages share: the ads (articles) of an ad position. */
open class HealthBaseViewModel : BaseViewModel() {
    val adListData = MutableLiveData<List<ListAdAdapter.AdItem>>()

    /** Publishes the position's ads when there are any. */
    fun queryAd(position: String) {
        launchOnlyResult({ RetrofitManager.getInstance().apiOperate.queryAd(position) }, { ads ->
            if (ads.isNotEmpty()) adListData.postValue(ads.map { ListAdAdapter.AdItem(it) })
        })
    }
}
