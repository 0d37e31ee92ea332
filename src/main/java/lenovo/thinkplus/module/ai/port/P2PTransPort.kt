/*
 * Uploads an image file as multipart field "file" with a target language id to the
 * image-translation endpoint, then decodes the response body into a Bitmap. Any failure returns
 * null instead of throwing.
 */
package lenovo.thinkplus.module.ai.port

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.commponent.module.ai.DeviceChannel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class P2PTransPort {
    private val TAG = "P2PTransPort"

    suspend fun startOcr(projectId:Int,toLanguageId:Int,file:File):Bitmap? {
        val mimeType = getMimeType(file)
        // An unknown extension gives a null MIME type, so the part is sent with no content type.
        val requestBody = RequestBody.create(mimeType?.toMediaTypeOrNull(), file)
        val filePart = MultipartBody.Part.createFormData("file", file.name, requestBody)
        val imageTransUrl = DeviceChannel.getImageTransUrl()
        val headers = DeviceChannel.getHeads(projectId).toMutableMap()
        try {
           val response =  RetrofitManager.getInstance().apiWkAiSign.imageTrans(imageTransUrl, headers, filePart, toLanguageId)
            // Only status 200 is treated as success; any other code, including other 2xx codes,
            // returns null.
            if (response.code() == 200){
                // use closes the body after decoding, and decodeStream returns null if the bytes
                // are not a decodable image.
                return response.body()!!.use { BitmapFactory.decodeStream(it.byteStream()) };
            }
            return null;
        }catch (e:Exception){
            LogUtils.e(TAG,"startOcr error: ${e.message}")
            return null;
        }
    }

    /**
     * The extension is taken from the file's URI, so "scan.png" gives "png" and then "image/png",
     * while a name with no extension gives null.
     */
    private fun getMimeType(pFile: File): String? {
        val type = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(
                    Uri.fromFile(pFile).toString()
                )
            )
        return type
    }

}
