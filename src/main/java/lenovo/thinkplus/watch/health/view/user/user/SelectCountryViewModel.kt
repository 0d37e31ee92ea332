/*
 * Loads the country list from the account API, reading the bundled country.json asset when the
 * request fails. It sorts the list by groupName and publishes it through LiveData. After the list
 * is shown, findCountryModel turns the passed models into list positions for the activity.
 */
package lenovo.thinkplus.watch.health.view.user.user

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ResourceUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.BasicResponse.CountryModel

class SelectCountryViewModel : BaseViewModel() {
    val countryListData = MutableLiveData<List<CountryModel>>()
    val locationModelIndex = MutableLiveData<Int>()
    val selectModelIndex = MutableLiveData<Int>()

    fun reqCountry() {
        launchOnlyResult({
            RetrofitManager.getInstance().apiAccount.getCountry()
        }, {
            sortData(it)
        }, {
            LogUtils.e(TAG, "加载国家地区失败:code: " + it.code + " errMsg:" + it.errMsg)
            //加载失败时读取本地备份数据
            loadLocal()
        })
    }

    private fun loadLocal() {
        launchIO {
            val str: String = ResourceUtils.readAssets2String("country.json")
            // The TypeToken lets Gson know the element type of the generic list.
            val list: MutableList<CountryModel> = Gson().fromJson(str, object : TypeToken<List<CountryModel?>?>() {}.type)
            sortData(list)
        }
    }

    private fun sortData(list: MutableList<CountryModel>) {
        if (list.isNotEmpty() && list.count() > 1) {
            list.sortBy { it.groupName }
        }
        // postValue hands the list to observers on the main thread, so this also works from the
        // launchIO block in loadLocal.
        countryListData.postValue(list)
    }

    /**
     * Matches by areaId only, and a null model posts nothing. indexOfFirst gives -1 when no item
     * matches. countryListData must already hold a value, which is the case when the call comes
     * from its observer.
     */
    fun findCountryModel(locationCountry: CountryModel?, selectCountry: CountryModel?) {
        if (locationCountry != null) {
            val index = countryListData.value!!.indexOfFirst {
                it.areaId == locationCountry.areaId
            }
            locationModelIndex.postValue(index)
        }
        if (selectCountry != null) {
            val index = countryListData.value!!.indexOfFirst {
                it.areaId == selectCountry.areaId
            }
            selectModelIndex.postValue(index)
        }
    }
}
