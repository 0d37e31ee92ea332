package lenovo.thinkplus.feature.health.fatigue.viewModel

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.feature.health.bean.BreathSoundBean

/** Breathing training: a course (its detail) and the background sounds, page by page. */
class BreathTrainViewModel : BaseViewModel() {
    /** A page of sounds; null when the request failed. */
    val reqSoundLiveData: MutableLiveData<List<BreathSoundBean>?> = MutableLiveData()
    val trainLiveData: MutableLiveData<BasicResponse.BreathingTrainBean> = MutableLiveData()

    fun reqSoundData(page: Int) {
        launchOnlyResult(block = {
            RetrofitManager.getInstance().apiBreath.getSoundList(page)
        }, success = { reqSoundLiveData.postValue(it) }, error = { reqSoundLiveData.postValue(null) })
    }

    fun getTrainDetail(id: Long) {
        launchOnlyResult(block = {
            RetrofitManager.getInstance().apiBreath.getTrainDetail(id)
        }, success = { trainLiveData.postValue(it) })
    }
}
