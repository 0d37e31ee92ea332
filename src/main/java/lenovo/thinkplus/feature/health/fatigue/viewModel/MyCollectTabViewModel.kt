package lenovo.thinkplus.feature.health.fatigue.viewModel

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.BasicResponse

/** The user's collected tracks: the category tabs of a page and a page of tracks per tab. */
class MyCollectTabViewModel : BaseViewModel() {
    val collectTabLiveData: MutableLiveData<MutableList<BasicResponse.MusicCollectTabType>> = MutableLiveData()
    val collectLiveData: MutableLiveData<List<BasicResponse.MusicItemBean>?> = MutableLiveData()

    /** type: the page whose categories are tabs (2 sleep, 8 breathing); a failure leaves only the "all" tab. */
    fun collectTab(type: Int) {
        launchOnlyResult(block = {
            RetrofitManager.getInstance().apiBreath.getCollectTab(type)
        }, success = { collectTabLiveData.postValue(it) }, error = { collectTabLiveData.postValue(mutableListOf()) })
    }

    fun getCollectData(page: Int, pageId: Int?, musicCategoryId: Int?) {
        launchOnlyResult(block = {
            RetrofitManager.getInstance().apiBreath.getCollectList(page, pageId, musicCategoryId)
        }, success = { collectLiveData.postValue(it) }, error = { collectLiveData.postValue(null) })
    }
}
