/*
 * Fetches firmware for a product and version from the device API through launchOnlyResult and
 * publishes it in firmwareData. Any error publishes null, which DeviceUpdateActivity's observer
 * shows as already up to date.
 */
package lenovo.thinkplus.feature.device.update

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.device.FirmwareModel

class DeviceUpdateViewModel : BaseViewModel() {

    val firmwareData = MutableLiveData<FirmwareModel?>()

    /** Latest firmware for the watch model; null when the server has none. */
    fun getFirmware(productId: Int, version: String) {
        launchOnlyResult(block = {
            RetrofitManager.getInstance().apiDevice.getFirmware(productId, version)
        }, success = {
            firmwareData.value = it
        }, error = {
            firmwareData.value = null
        })
    }
}
