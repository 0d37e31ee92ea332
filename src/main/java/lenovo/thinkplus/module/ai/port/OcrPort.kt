/*
 * Holds two private helpers: one picks a product id from the most recently stored device, and one
 * maps a file's extension to a MIME type.
 */
package lenovo.thinkplus.module.ai.port

import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import lenovo.thinkplus.common.storage.DeviceDao

class OcrPort {
    private val TAG = "OcrPort"

    private fun getProductId():Int{
      // No stored device gives 28, productId 14 gives 80002, and any other device gives 28.
      val device = DeviceDao.getLastDevice()?:return 28
      if (device.productId == 14){
          return 80002
      }
        return 28
    }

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
