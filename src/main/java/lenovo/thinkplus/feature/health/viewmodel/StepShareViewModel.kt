/*
 * Requests the share-card backgrounds on each getImages call and posts them on imagesData.
 */
package lenovo.thinkplus.feature.health.viewmodel

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.health.StepShareBean

/** The backgrounds the server offers for the step share card. */
class StepShareViewModel : BaseViewModel() {
    val imagesData = MutableLiveData<List<StepShareBean.StepShareDetailBean>>()

    fun getImages() {
        launchOnlyResult({ RetrofitManager.getInstance().apiHealth.getStepShareImages() }, {
            // A null body is posted as an empty list, so observers always receive a non-null list
            // on success.
            imagesData.postValue(it.orEmpty())
        })
    }
}
