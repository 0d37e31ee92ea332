/*
 * Immutable data of an integer status plus result and message strings.
 */
package lenovo.thinkplus.common.network.entity.other

data class WKAsrResult(val status: Int, val result: String, val message: String)
