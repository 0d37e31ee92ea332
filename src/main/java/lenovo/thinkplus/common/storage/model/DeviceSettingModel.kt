package lenovo.thinkplus.common.storage.model

import java.io.Serializable

/**
 * The settings the app keeps for one watch (by mac) and sends to it: the display language (V1 id
 * as text), the alarm clocks as JSON (a list of ClockModel, none at first), the call and message
 * reminders and sleep monitoring (all on at first).
 */
class DeviceSettingModel(var mac: String = "") : Serializable {
    var language: String? = null
    var clockJson: String? = "[]"
    var callNotify = true
    var messageNotify = true
    var sleepMonitor = true
}
