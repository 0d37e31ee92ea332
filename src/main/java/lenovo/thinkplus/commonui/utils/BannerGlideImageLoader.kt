/*
 * Lets the banner library load each picture through ImageUtil, so loads into a finishing or
 * destroyed activity are skipped.
 */
package lenovo.thinkplus.commonui.utils

import android.content.Context
import android.widget.ImageView
import com.youth.banner.loader.ImageLoader

/**
 * Banner 的图片加载：交给 Glide（ImageUtil）
 */
class BannerGlideImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        ImageUtil.load(context, path, imageView)
    }
}
