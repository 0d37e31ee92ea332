package lenovo.thinkplus.commonui.utils

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Image loading through Glide. The model is anything Glide loads: a url or file path, a drawable
 * id, a Uri, a File or a Bitmap. Loads into a finished activity are skipped.
 */
object ImageUtil {

    @JvmStatic
    fun load(imageView: ImageView, model: Any?) {
        if (isGone(imageView.context)) return
        Glide.with(imageView).load(model).into(imageView)
    }

    /** [placeholder] shows while loading, [error] when the load fails or model is null. */
    @JvmStatic
    fun load(imageView: ImageView, model: Any?, placeholder: Int, error: Int) {
        if (isGone(imageView.context)) return
        Glide.with(imageView).load(model)
            .apply(RequestOptions().placeholder(placeholder).error(error).fallback(error))
            .into(imageView)
    }

    @JvmStatic
    fun load(context: Context?, model: Any?, imageView: ImageView) {
        val ctx = context ?: imageView.context
        if (isGone(ctx)) return
        Glide.with(ctx).load(model).into(imageView)
    }

    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?) = load(imageView, url)

    /** A user's head picture: a drawable id or url. */
    @JvmStatic
    fun loadHead(imageView: ImageView, model: Any?) = loadImageWithCircleCrop(imageView, model)

    @JvmStatic
    fun loadImageWithCircleCrop(imageView: ImageView, model: Any?) {
        if (isGone(imageView.context)) return
        Glide.with(imageView).load(model).apply(RequestOptions.circleCropTransform()).into(imageView)
    }

    private fun isGone(context: Context): Boolean =
        context is Activity && (context.isFinishing || context.isDestroyed)
}
