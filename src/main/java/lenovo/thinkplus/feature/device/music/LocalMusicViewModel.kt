/*
 * Fetches one page of local music from the network and publishes it through musicData. Observers
 * receive the list on success and null on error.
 */
package lenovo.thinkplus.feature.device.music

import androidx.lifecycle.MutableLiveData

import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.music.library.LocalMusicNewEntity

class LocalMusicViewModel : BaseViewModel() {
    val musicData: MutableLiveData<List<LocalMusicNewEntity>?> = MutableLiveData()

    fun getMusicData(page: Int) {
        // postValue allows delivery from a background thread, and null signals that the request
        // failed.
        launchOnlyResult(block = {
            RetrofitManager.getInstance().apiLocalMusic.getNewLocalMusicData(page)
        }, success = {
            musicData.postValue(it)
        }, error = {
            musicData.postValue(null)
        })
    }
}
