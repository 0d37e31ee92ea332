package lenovo.thinkplus.common.storage.model

import java.io.Serializable

/**
 * The settings the app keeps for one watch (by mac) and sends to it: the display language (V1 id
 * as text), the alarm clocks as JSON (a list of ClockModel, none at first), the frequent contacts as
 * JSON (a list of ContactModel), the weather switch (on at first), the health reminder switches, the QR codes
 * ("type_index" to the code's text), the call and message reminders and sleep monitoring (these
 * three on at first).
 */
class DeviceSettingModel(var mac: String = "") : Serializable {
    var language: String? = null
    var clockJson: String? = "[]"
    var contactJson: String? = "[]"
    var weatherSwitch = true
    var sedentaryRemind = false
    var drinkRemind = false
    var heartRateRemind = false
    var qrCodes: MutableMap<String, String> = HashMap()
    var callNotify = true
    var messageNotify = true
    var sleepMonitor = true
}
