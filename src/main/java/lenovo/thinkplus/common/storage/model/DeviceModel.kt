package lenovo.thinkplus.common.storage.model

import java.io.Serializable

/**
 * A watch bound to the account (or, when isTemp, connected without being bound).
 * supportList holds the ids of the features the watch supports.
 */
class DeviceModel : Serializable {
    var mac: String = ""
    var name: String? = null
    var bluetoothName: String? = null
    var motherBluetoothName: String? = null
    var productId: Int = 0
    var code: String? = null
    var url: String? = null
    var version: String? = null
    var isTemp: Boolean = false
    var supportList: MutableList<Int>? = null
}
