/*
 * Callbacks for a video edit: progress updates, an error message, or the uri of the finished
 * result.
 */
package lenovo.thinkplus.module.video.interfaces

import android.net.Uri

/**
 * 视频剪辑进度与结果
 */
interface OnVideoEditedListener {
    fun onProgress(progress: Int)
    fun onError(message: String)
    fun getResult(uri: Uri)
}
