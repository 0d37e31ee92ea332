package lenovo.thinkplus.commonui.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import java.io.File
import lenovo.thinkplus.common.base.BaseApplication

/**
 * Snapshots of views for sharing.
 */
object ImageUtils {

    /** What [view] shows now, at its laid-out size. */
    @JvmStatic
    fun getBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** The whole content of a scroll view (its children stacked), not only the part on screen; white behind. */
    @JvmStatic
    fun getScrollViewBitmap(scrollView: ViewGroup): Bitmap {
        var height = 0
        for (i in 0 until scrollView.childCount) height += scrollView.getChildAt(i).height
        val bitmap = Bitmap.createBitmap(scrollView.width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        // Each child is drawn itself, so the scroll position does not matter.
        var top = 0
        for (i in 0 until scrollView.childCount) {
            val child = scrollView.getChildAt(i)
            canvas.save()
            canvas.translate(0f, top.toFloat())
            child.draw(canvas)
            canvas.restore()
            top += child.height
        }
        return bitmap
    }

    /** Writes [bitmap] as a JPEG named [fileName] in the app's share cache and returns its path. */
    @JvmStatic
    fun saveBitMap(bitmap: Bitmap, fileName: String): String {
        val dir = File(BaseApplication.getContext().cacheDir, "share").apply { mkdirs() }
        val file = File(dir, fileName)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.absolutePath
    }
}
