package lenovo.thinkplus.module.data.sync

/**
 * Where OssManager's object storage is. The system property LOCAL_OSS, when set to a base URL such
 * as http://127.0.0.1:8081, sends the OSS endpoint and the STS key request there instead of the
 * addresses in OssManager.
 */
object OssHost {
    const val LOCAL_OSS = "thinkplus.oss"

    fun endpoint(url: String): String = System.getProperty(LOCAL_OSS) ?: url

    fun sts(url: String): String = System.getProperty(LOCAL_OSS)?.let { "$it/oss/sts/v2/key" } ?: url
}
