/*
 * Builds request headers, product and channel ids, and endpoint URLs for device-side AI calls,
 * based on the last connected device. Header and id values come from DeviceDao and CacheManager.
 * Every URL is built on each call from the current Host values, so a host change applies to later
 * requests. Gateway endpoints share the aiHost-based prefix, while the two websocket endpoints use
 * aiASRHost instead.
 */
package lenovo.thinkplus.commponent.module.ai

import lenovo.thinkplus.common.network.host.Host
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.DeviceDao

object DeviceChannel {

    /**
     * Looks up the serial under the key "device_sn" plus the last device's MAC, so it only matches
     * the serial cached for that MAC. Unlike the top-level getHeads, Product-Id here is "0".
     */
    fun getHeads(projectId: Int): Map<String, String> {
        val sn = CacheManager.getString("device_sn" + DeviceDao.getLastDeviceMac())
        return mapOf(
            Pair("Channel-Id", "0"),
            Pair("Product-Id", "0"),
            Pair("Model-Type", "2"),
            Pair("Client-Type", "2"),
            "Rule-Content-Type" to projectId.toString(),
            "Sn-Code" to sn
        )
    }

    fun getProductId(): String {
        // With no stored device this returns "0"; otherwise it returns the device's productId as
        // text.
        val device = DeviceDao.getLastDevice() ?: return "0"
        return device.productId.toString()
    }

    fun getChannelId(): String {
        val device = DeviceDao.getLastDevice()
        // Only productId 7 maps to channel "9"; for example, productId 3 or no device gives "0".
        return if (device != null && device.productId == 7) {
            "9"
        } else {
            "0"
        }
    }

    /**
     * This getter runs on each access, so a changed Host.aiHost takes effect at once. The path is
     * appended with no separator, so aiHost must end with "/".
     */
    private val url get() = "${Host.aiHost}gateway/machine/v2"

    fun getOneClickTransUrl(): String {
        return url + "/aiatoms/v1/oneClickTranslationFile"
    }

    fun getTTSStreamUrl(): String {
        return url + "/function/ttsStreamChunk"
    }

    /**
     * The three ints go straight into the query string, e.g. (1, 20, 5) gives
     * ...languageList?pageNum=1&pageSize=20&languageId=5.
     */
    fun getTsAsrListUrl(pageNum: Int, pageSize: Int, languageId: Int): String {
        return url + "/aiChargeClient/languageList?pageNum=${pageNum}&pageSize=${pageSize}&languageId=${languageId}"
    }

    fun getTTTUrl(): String {
        return url + "/function/getStreamCompletions"
    }

    fun getAsrSingleUrl(languageId: Int): String {
        return url + "/bj/stt/v1/getSpeechToText?languageId=$languageId"
    }

    fun getTtmUrl(): String {
        return url + "/aiatoms/v1/getTextToMusic"
    }

    fun getTsListUrl(): String {
        return url + "/ms/translate/v1/getTransLateDict"
    }

    fun getTsUrl(): String {
        return url + "/aiatoms/v1/getTransLate"
    }

    fun getTsStreamUrl(): String {
        return url + "/function/transLateStream"
    }

    fun getSpeechRecognitionUrl(
        sourceLanId: String,
        transLanId: String,
        isTrans: Boolean,
        isTts: Boolean,
        isMutualTrans: Boolean,
    ): String {
        // The language ids are inserted without URL encoding and the flags print as true/false,
        // e.g. ("1","2",true,false,false) gives
        // ...fromLanguageId=1&toLanguageId=2&transFlag=true&ttsFlag=false&mutualTranslationFlag=false.
        return url + "/function/speechRecognition?fromLanguageId=$sourceLanId&toLanguageId=$transLanId" +
                "&transFlag=$isTrans&ttsFlag=$isTts&mutualTranslationFlag=$isMutualTrans"
    }

    fun getAsrURL(meetingNo: String, versionNo: String): String {
        // This uses aiASRHost directly, without the gateway/machine/v2 prefix, and aiASRHost must
        // end with "/".
        return Host.aiASRHost + "machine/websocket/speechIdentify?meetingNo=$meetingNo&versionNo=$versionNo"
    }

    fun getRealTimeURL(meetingNo: String, versionNo: String, sign: String): String {
        return Host.aiASRHost + "machine/websocket/realTimeCommunication?meetingNo=$meetingNo&versionNo=$versionNo&sign=$sign"
    }

    fun getTtmByIdUrl(): String {
        return url + "/sound/ttm/v1/getTextToMusicById"
    }

    fun postAudioUrl(): String {
        return url + "/aiatoms/v1/speechBigFileToText"
    }

    fun getAudioResult(): String {
        return url + "/aiatoms/v1/getSpeechBigFileToText"
    }

    fun getImageTransUrl(): String {
        return url + "/function/imageTranslate"
    }
}
