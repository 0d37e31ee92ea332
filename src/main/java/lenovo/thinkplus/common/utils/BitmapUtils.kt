package lenovo.thinkplus.common.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.media.MediaMetadataRetriever

/**
 * Bitmap helpers for dials, gallery pictures and share images.
 */
object BitmapUtils {
    @JvmStatic
    fun getBitmap(path: String?): Bitmap? = path?.let { BitmapFactory.decodeFile(it) }

    /** The video's first frame, or null when it cannot be read. */
    @JvmStatic
    fun getLocalVideoBitmap(path: String): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.getFrameAtTime(0)
        } catch (e: Exception) {
            null
        } finally {
            retriever.release()
        }
    }

    @JvmStatic
    fun scale(bitmap: Bitmap, width: Int, height: Int): Bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)

    /** The centre part with the width:height ratio, scaled to width x height. */
    @JvmStatic
    fun cropBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val ratio = width.toFloat() / height
        var cropW = bitmap.width
        var cropH = (cropW / ratio).toInt()
        if (cropH > bitmap.height) {
            cropH = bitmap.height
            cropW = (cropH * ratio).toInt()
        }
        val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - cropW) / 2, (bitmap.height - cropH) / 2, cropW, cropH)
        return scale(cropped, width, height)
    }

    /** The largest centred circle of the bitmap, transparent outside. */
    @JvmStatic
    fun getCircleBitmap(bitmap: Bitmap): Bitmap {
        val size = minOf(bitmap.width, bitmap.height)
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, (size - bitmap.width) / 2f, (size - bitmap.height) / 2f, paint)
        return output
    }
}
