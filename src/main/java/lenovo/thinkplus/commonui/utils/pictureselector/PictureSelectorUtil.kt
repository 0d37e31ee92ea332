/*
 * Opens PictureSelector's gallery limited to images, in multiple or single choice, and delivers
 * the picks to the caller's listener rather than returning them. Both entry points build the same
 * chain: an image-only gallery, the private GlideEngine for thumbnails, the selection mode, and
 * then the caller's permission interceptor. forResult is called last because it starts the picker
 * with everything set before it. A null interceptor is passed to the library unchanged.
 */
package lenovo.thinkplus.commonui.utils.pictureselector

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * Picking photos from the gallery (or the camera) with PictureSelector; thumbnails load through
 * Glide. [permissions], when given, asks for the storage/camera permissions the app's way.
 */
object PictureSelectorUtil {

    /** Up to [MAX_MULTIPLE] photos, starting from [selected] (the caller's current picks). */
    @JvmStatic
    fun selectPicMultiple(
        activity: Activity,
        selected: List<LocalMedia>?,
        listener: OnResultCallbackListener<LocalMedia>,
        permissions: OnPermissionsInterceptListener?
    ) {
        // A null selected becomes an empty list, so the picker starts with no picks; a non-null
        // list is handed over as the starting selection within the MAX_MULTIPLE limit.
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine)
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setMaxSelectNum(MAX_MULTIPLE)
            .setSelectedData(selected ?: emptyList())
            .setPermissionsInterceptListener(permissions)
            .forResult(listener)
    }

    /** One photo. */
    @JvmStatic
    fun selectPicSingle(
        activity: Activity,
        permissions: OnPermissionsInterceptListener?,
        listener: OnResultCallbackListener<LocalMedia>
    ) {
        // This is the same chain as the multiple picker without the count limit or a starting
        // selection; SINGLE mode is what keeps it to one photo.
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setPermissionsInterceptListener(permissions)
            .forResult(listener)
    }

    /** The feedback form holds three photos. */
    const val MAX_MULTIPLE = 3

    /**
     * Adapts Glide to the picker's ImageEngine. Every method starts from Glide.with(context), so
     * requests follow the lifecycle of whatever context the picker passes in.
     */
    private object GlideEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
            // override sets the decoded size to at most maxWidth by maxHeight, for example 200 by
            // 200, instead of the image's full size.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
            // centerCrop fills the ImageView and cuts off the overflow, so covers and grid cells
            // show no empty bands.
            Glide.with(context).load(url).centerCrop().into(imageView)
        }

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).centerCrop().into(imageView)
        }

        override fun pauseRequests(context: Context) {
            // Pause and resume act on every request Glide holds for that context, not only on the
            // requests started here.
            Glide.with(context).pauseRequests()
        }

        override fun resumeRequests(context: Context) {
            Glide.with(context).resumeRequests()
        }
    }
}
