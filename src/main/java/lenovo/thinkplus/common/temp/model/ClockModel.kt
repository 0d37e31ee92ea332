package lenovo.thinkplus.common.temp.model

import java.io.Serializable

/**
 * A watch alarm. repeat is the repeat bits as a binary string, highest bit first
 * (e.g. "00000011"); getRemindFlags() is its value.
 */
class ClockModel : Serializable {
    var hour: Int = 0
    var min: Int = 0
    var tip: String = ""
    var repeat: String = "00000000"
    var isOpen: Boolean = true

    fun getRemindFlags(): Int = repeat.toIntOrNull(2) ?: 0
}
