/*
 * Loads and saves the home card order for the last connected device on an IO coroutine. Screens
 * observe showData and noShowData, then pass the edited lists back to saveData.
 */
package lenovo.thinkplus.watch.health.view.home.viewmodel

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.HomeCardManager
import lenovo.thinkplus.common.storage.model.HomeCardModel

class EditHomeCardViewModel : BaseViewModel() {

    val showData = MutableLiveData<List<HomeCardModel>>()
    val noShowData = MutableLiveData<List<HomeCardModel>>()

    fun getCard() {
        launchIO {
            val mac = DeviceDao.getLastDeviceMac()
            showData.postValue(HomeCardManager.getInstance().getShowCards(mac))
            noShowData.postValue(HomeCardManager.getInstance().getHideCards(mac))
        }
    }

    /**
     * date1 is the shown list, numbered 1..n, and date2 the hidden list, numbered -1..-m. This
     * matches the encoding the edit dialog uses when it hides a card. The models passed in are
     * changed in place.
     */
    fun saveData(date1: List<HomeCardModel>, date2: List<HomeCardModel>) {
        launchIO {
            val data = arrayListOf<HomeCardModel>()
            date1.forEachIndexed { index, homeCardModel ->
                homeCardModel.position = index + 1
                data.add(homeCardModel)
            }
            date2.forEachIndexed { index, homeCardModel ->
                homeCardModel.position = -(index + 1)
                data.add(homeCardModel)
            }
            val mac = DeviceDao.getLastDeviceMac()
            HomeCardManager.getInstance().forceSave(mac, data)
        }
    }
}
