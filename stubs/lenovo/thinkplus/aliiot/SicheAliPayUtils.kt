/*
 * Stand-in for the SiChe chip's Alipay serial framing (SicheAliPayUtils, vendor code not served):
 * nothing is framed for the watch and nothing it sends is unframed for upload. It is reached only
 * after the AliAgent SDK's checks, which the SDK stand-in fails.
 */
package lenovo.thinkplus.aliiot

object SicheAliPayUtils {
    fun sendToSerial(data: ByteArray, type: Int) {}

    fun serialReceive(data: ByteArray): ByteArray? = null
}
