/*
 * Loads the three rows of the sleep-music entrance, each an independent launchOnlyResult call on
 * the breath API that posts to its own LiveData. The calls can run in any order and do not wait
 * for each other.
 */
package lenovo.thinkplus.feature.health.sleep.viewModel

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.BasicResponse

/** The sleep-music entrance's rows: tracks collected from sleep pages (pageId 2), soothing music, white noise. A failure posts an empty list. */
class SleepMusicEntranceViewModel : BaseViewModel() {
    val collectLiveData: MutableLiveData<List<BasicResponse.MusicItemBean?>> = MutableLiveData()
    val musicLiveData: MutableLiveData<List<BasicResponse.MusicItemBean?>> = MutableLiveData()
    val musicLiveData2: MutableLiveData<List<BasicResponse.MusicItemBean?>> = MutableLiveData()

    private val api get() = RetrofitManager.getInstance().apiBreath

    fun getCollectData() {
        // postValue lets the result arrive off the main thread. Because an error also posts an
        // empty list, observers cannot tell it from an empty collection.
        launchOnlyResult(block = { api.getCollectList(1, 2, null) }, success = { collectLiveData.postValue(it) }, error = { collectLiveData.postValue(emptyList()) })
    }

    fun getMusicData() {
        // Both music rows ask for page 1 of category -1 and differ only in the last argument: 1
        // here and 0 in getMusicData2. These match SleepMusicActivity's typeId 1 for soothing
        // music and 0 for white noise.
        launchOnlyResult(block = { api.getMusicList(1, -1, 1) }, success = { musicLiveData.postValue(it) }, error = { musicLiveData.postValue(emptyList()) })
    }

    fun getMusicData2() {
        launchOnlyResult(block = { api.getMusicList(1, -1, 0) }, success = { musicLiveData2.postValue(it) }, error = { musicLiveData2.postValue(emptyList()) })
    }
}
