/*
 * Groups an encrypted payload with its iv, timestamp, nonce and signature.
 */
package lenovo.thinkplus.common.storage.model

data class EncryptDevice(
    val data: String,
    val iv: String,
    val timestamp: Long,
    val nonce: String,
    val signature: String
)
