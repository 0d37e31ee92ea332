/*
 * Publishes a list of Bluetooth names to bleNameListData. On an IO coroutine it reads a cached
 * JSON string, or the bundled raw resource when the cache is empty. It parses that string with
 * Gson and posts the result. It then asks the device API for the list in the current language, and
 * a successful, non-empty reply overwrites the cache. So new names appear on the next scan, not
 * this one.
 */
package lenovo.thinkplus.feature.device.viewModel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.CollectionUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.utils.IOUtils
import lenovo.thinkplus.common.utils.SystemUtils
import lenovo.thinkplus.feature.device.R

class DeviceScanViewModel : BaseViewModel(){

    private val CACHE_KEY_BLE_NAMES = "cache_key_ble_names"

    /**
     * 蓝牙名称列表返回
     */

    val bleNameListData = MutableLiveData<List<String>>()

    /**
     * 加载蓝牙名称列表
     */
    fun scanDevice() {
        // This runs off the main thread, so the result is delivered with postValue rather than
        // setValue.
        viewModelScope.launch(Dispatchers.IO) {
            //从缓存中获取，没有，则从本地jason文件加载
            var list_json = CacheManager.getString(CACHE_KEY_BLE_NAMES)
            if (TextUtils.isEmpty(list_json)) {
                val inputStream: InputStream = BaseApplication.getContext().getResources().openRawResource(R.raw.def_ble_names)
                list_json = IOUtils.streamToString(inputStream)
            }
            val list = Gson().fromJson<List<String>>(list_json, object : TypeToken<List<String>>() {}.type)
            bleNameListData.postValue(list)
            //从接口中获取蓝牙名称列表
            try {
                val result = RetrofitManager.getInstance().apiDevice.getBluetoothNameList(SystemUtils.getLanguage().language)
                // A failed or empty reply leaves the cache as it was, so the previous list stays
                // in use.
                if (result.isSuccess && CollectionUtils.isNotEmpty(result.data)) {
                    CacheManager.saveString(CACHE_KEY_BLE_NAMES, Gson().toJson(result.data))
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "apiDevice error: ${e.message}")
            }
        }
    }
}
