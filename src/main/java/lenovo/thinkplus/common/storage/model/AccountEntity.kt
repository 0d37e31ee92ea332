/*
 * Read-only account fields, each defaulting to an empty string.
 */
package lenovo.thinkplus.common.storage.model

class AccountEntity {

    val open_id: String = ""
    val phone: String = ""
    val token: String = ""
    val user_id: String = ""
    val username: String = ""
}
