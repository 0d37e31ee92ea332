/*
 * Builds ACTION_SEND intents and hands them to the system chooser. File shares turn the path into
 * a content URI of the app's FileProvider and let the receiving app read it. Text shares carry the
 * title as subject and the text as body. Every share goes through share(), which starts the
 * chooser from any context.
 */
package lenovo.thinkplus.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Sharing through the system share sheet. Files are offered as content URIs of the app's
 * FileProvider (authority <package>.fileprovider).
 */
object ShareUtils {
    /**
     * FileProvider throws IllegalArgumentException when the file lies outside the folders the
     * provider is configured to serve.
     */
    private fun uri(context: Context, path: String): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path))

    private fun share(context: Context, intent: Intent, title: String? = null) {
        val chooser = Intent.createChooser(intent, title)
        // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    /** No path, nothing to share */
    private fun shareFile(context: Context, path: String?, type: String) {
        if (path == null) return
        // The read grant lets the app picked in the chooser open the content URI; without it that
        // app cannot read the file.
        val intent = Intent(Intent.ACTION_SEND)
            .setType(type)
            .putExtra(Intent.EXTRA_STREAM, uri(context, path))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share(context, intent)
    }

    @JvmStatic
    fun shareImage(context: Context, path: String) = shareFile(context, path, "image/*")

    @JvmStatic
    fun shareSystemImage(context: Context, path: String?) = shareFile(context, path, "image/*")

    @JvmStatic
    fun shareSystemFile(context: Context, path: String?) = shareFile(context, path, "*/*")

    @JvmStatic
    fun shareSystemTextUrl(context: Context, title: String, text: String?) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, text)
        // The title serves as both the subject extra and the chooser heading.
        share(context, intent, title)
    }
}
