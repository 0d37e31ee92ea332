package lenovo.thinkplus.common.temp.model

import java.io.Serializable

/**
 * A phone contact offered to the watch; check marks it selected, sos as emergency contact.
 */
class ContactModel : Serializable {
    var name: String = ""
    var phone: String = ""
    var check: Boolean = false
    var sos: Boolean = false
}
