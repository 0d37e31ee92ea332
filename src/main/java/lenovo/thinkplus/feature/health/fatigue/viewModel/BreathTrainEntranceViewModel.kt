package lenovo.thinkplus.feature.health.fatigue.viewModel

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.BasicResponse

/** The breathing entrance's rows: tracks collected from breathing pages (pageId 8), courses, soothing music. */
class BreathTrainEntranceViewModel : BaseViewModel() {
    val collectLiveData: MutableLiveData<List<BasicResponse.MusicItemBean>?> = MutableLiveData()
    val trainLiveData: MutableLiveData<List<BasicResponse.BreathingTrainBean>?> = MutableLiveData()
    val musicLiveData: MutableLiveData<List<BasicResponse.MusicItemBean>?> = MutableLiveData()

    private val api get() = RetrofitManager.getInstance().apiBreath

    fun getCollectData() {
        launchOnlyResult(block = { api.getCollectList(1, 8, null) }, success = { collectLiveData.postValue(it) }, error = { collectLiveData.postValue(null) })
    }

    fun getTrainData(page: Int) {
        launchOnlyResult(block = { api.getTrainList(page) }, success = { trainLiveData.postValue(it) }, error = { trainLiveData.postValue(null) })
    }

    fun getMusicData() {
        launchOnlyResult(block = { api.getMusicList(1, -1, 1) }, success = { musicLiveData.postValue(it) }, error = { musicLiveData.postValue(null) })
    }
}
