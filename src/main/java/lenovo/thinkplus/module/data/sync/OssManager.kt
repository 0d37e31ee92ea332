/*
 * Keeps one OSS client for a single fixed bucket and uses it to read and write objects. It also
 * has helpers that turn data into AES-encrypted hex text, decrypt downloaded text, and map
 * data-type codes to folder names. The client is built once, when the object is first used. Its
 * credentials provider uses an STS URL that carries the user token stored at that moment.
 * Downloads read a whole object as text and give an empty string on any handled failure, while
 * uploads report success as a Boolean. dlOssAESDecryptData chains downloadOssFile into AES
 * decryption, and AESEncryptData serializes with Gson, encrypts, then hex-encodes.
 */
package lenovo.thinkplus.module.data.sync

import android.text.TextUtils

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.google.gson.Gson

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.utils.AESUtils
import lenovo.thinkplus.common.utils.ByteUtils

object OssManager {
    private val TAG = "OssManager"

    private val OSS_ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com"
    private val BUCKET_NAME_DATA = "shenzhen-thinkplus-file"

    /**
     * This is the bucket name as a subdomain of the endpoint host, so appending an object key
     * gives that object's address.
     */
    val OSS_URL = "https://shenzhen-thinkplus-file.oss-cn-shenzhen.aliyuncs.com/"

    private val STS_INFO_URL = "https://api.example/oss/oss/sts/v2/key"

    private var mOss: OSS

    init {
        // UserDao.getUser() is read only here, so logging in as a different user later does not
        // change the token in this client's credentials URL.
        val authCredentialProvider = OSSAuthCredentialsProvider("${OssHost.sts(STS_INFO_URL)}?token=${UserDao.getUser().token}")
        mOss = OSSClient(BaseApplication.getContext(), OssHost.endpoint(OSS_ENDPOINT), authCredentialProvider)
    }

    /**
     * Fetches the object at key failPathAndName and reads the whole body with the platform default
     * charset, blocking until done. Client, service and I/O failures all return "", and so does an
     * empty body, so callers cannot tell a failed read from an empty object.
     */
    fun downloadOssFile(failPathAndName: String): String {
        val filePath = failPathAndName
        val req = GetObjectRequest(BUCKET_NAME_DATA, filePath)
        // Progress is only logged and does not affect the result.
        req.setProgressListener { request, currentSize, totalSize ->
            LogUtils.i(TAG, "\"downloadProgress: $currentSize  total_size: $totalSize\"")
        }
        val downLoadContent: String?
        try {
            val result = mOss!!.getObject(req)
            // use closes the reader, and with it the object stream, even when readText throws.
            downLoadContent = BufferedReader(InputStreamReader(result.objectContent)).use {
                it.readText()
            }
        } catch (clientException: ClientException) {
            // 客户端异常，例如网络异常等
            LogUtils.e(TAG, "ClientException error = " + clientException.message)
            return ""
        } catch (serviceException: ServiceException) {
            // 服务端异常
            LogUtils.e(TAG, "error = " + serviceException.requestId + "-" + serviceException.errorCode + "-" + serviceException.hostId + "-" + serviceException.rawMessage)
            return ""
        }catch (e:IOException){
            LogUtils.e(TAG,"IOException error = "+e.message)
            return ""
        }
        if (!TextUtils.isEmpty(downLoadContent)) {
            return downLoadContent!!
        }
        return ""
    }



    //上传oss
    fun uploadOssFile(failPathAndName: String, localFile: String): Boolean {


        // Any exception, not only client or service ones, is logged and turned into false, so
        // callers see only success or failure.
        val putObjectRequest = PutObjectRequest(BUCKET_NAME_DATA, failPathAndName, localFile)
        // The SDK computes and checks a CRC64 of the upload, so a corrupted transfer fails instead
        // of reporting true.
        putObjectRequest.crC64 = OSSRequest.CRC64Config.YES
        try {
            mOss.putObject(putObjectRequest)
            return true
        } catch (e: Exception) {
            LogUtils.e(TAG, "uploadOssFile error = "+e.message)
        }
        return false
    }

    //上传用户头像
    fun uploadAvatarOssFile(failPathAndName: String, localFile: String): Boolean {
        // This builds the same request and checksum as uploadOssFile; it differs only in printing
        // the stack trace instead of logging through LogUtils.
        val putObjectRequest =
            PutObjectRequest(
                BUCKET_NAME_DATA, failPathAndName, localFile
            )
        putObjectRequest.crC64 = OSSRequest.CRC64Config.YES
        try {
            mOss.putObject(putObjectRequest)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * An empty name returns "" without any network call, and a failed or empty download also
     * returns "". Otherwise the text goes to AESUtils.decrypt, and the exceptions listed here
     * propagate to the caller.
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun dlOssAESDecryptData(ossFileName: String): String {
        if (TextUtils.isEmpty(ossFileName)){return ""}
        val downloadOssAESContent = OssManager.downloadOssFile(ossFileName)
        if (!TextUtils.isEmpty(downloadOssAESContent)) {
            val contents = AESUtils().decrypt(downloadOssAESContent)
            // Only the length is logged, never the decrypted content.
            LogUtils.d(TAG, "downloadOssAESContent length = ${contents.length}")
            return contents
        }
        return ""
    }

    /**
     * data is turned into JSON by Gson, encrypted to bytes, and those bytes are returned as a hex
     * string.
     */
    fun <T> AESEncryptData(data: T): String {
        val contentAES = AESUtils().encrypt(Gson().toJson(data))
        val contentToStr = ByteUtils.bytesToHexStr(contentAES)
        LogUtils.i(TAG, "contentByAES = $contentToStr")
        return contentToStr
    }

    /**
     * Two pairs of codes share a folder: 10000 and 10010 both give "step", and 10001 and 10008
     * both give "heart_rate". Any unlisted code, such as 0 or 99999, falls back to "test".
     */
    fun typeToOssFolder(dataType: Int): String {
        return when (dataType) {
            10000,
            10010 -> "step"
            10001,
            10008 -> "heart_rate"
            10002 -> "blood_pressure"
            10003 -> "blood_oxygen"
            10004 -> "blood_sugar"
            10005 -> "sleep"
            10006 -> "fatigue"
            10007 -> "temperature"
            10009 -> "immunity"
            10011 -> "weight"
            10012 -> "heart_low"
            10013 -> "heart_high"
            else -> {
                "test"
            }
        }
    }
}
