/*
 * Fetches one page of the sleep music list for a category and type and publishes it on
 * musicLiveData. Callers page through the list by calling getMusicData with successive page
 * numbers.
 */
package lenovo.thinkplus.feature.health.sleep.viewModel

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.BasicResponse

class SleepMusicListViewModel : BaseViewModel() {
    /** A page of music; a failed request posts null, shown like an empty page. */
    val musicLiveData: MutableLiveData<List<BasicResponse.MusicItemBean?>?> = MutableLiveData()

    /**
     * Each call posts its page alone; nothing is merged here, so the observer must append pages
     * itself.
     */
    fun getMusicData(page: Int, musicCategoryId: Int, typeId: Int) {
        launchOnlyResult(block = {
            RetrofitManager.getInstance().apiBreath.getMusicList(page, musicCategoryId, typeId)
        }, success = {
            musicLiveData.postValue(it)
        }, error = {
            musicLiveData.postValue(null)
        })
    }
}
