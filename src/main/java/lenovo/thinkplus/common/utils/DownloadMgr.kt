/*
 * Starts FileDownloader tasks and reports each one to a BaseCallback on the main thread as (state,
 * percent) pairs. A call first posts STATE_PROGRESS 0, then percentages, and ends with
 * STATE_SUCCESS 100 or STATE_FAIL 0. isDownloading is set when a download starts and cleared on
 * completion or error. Because the object holds just one flag and one mCallback, overlapping
 * downloads share them.
 */
package lenovo.thinkplus.common.utils

import android.os.Handler
import android.os.Looper

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader

import kotlin.jvm.JvmStatic

import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.log.LogUtils

object DownloadMgr {
    const val STATE_SUCCESS=1
    const val STATE_FAIL=-1
    const val STATE_PROGRESS=0


    private const val TAG="DownloadMgr"
    @JvmStatic
    var isDownloading:Boolean = false

    /**
     * Every callback is posted to the main looper, so callers can update the UI directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    private  var mCallback: BaseCallback<Int>? = null

    /**
     * 带回调的下载
     * @param url 下载文件地址
     * @param filePath 保存文件路径
     * @param callback: 下载进度回调
     */
    @JvmStatic
    fun download(url: String,filePath:String, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "start download url: $url   filePath: $filePath")
        mCallback=callback//必要，否则下载器在回调里会是空
        isDownloading=true
        // This first report is posted before the task starts, so the caller sees 0 before any
        // listener event arrives.
        handler.post {
            callback.callback(STATE_PROGRESS, 0)  // 0 - pending
        }
        FileDownloader.getImpl().create(url).setPath(filePath).setListener(object : FileDownloadListener() {

            override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                LogUtils.i(TAG, "pending")
            }

            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                // Multiplying by 100L keeps the arithmetic in Long, so large byte counts cannot
                // overflow Int. For example, 512 of 2048 bytes gives 25.
                val progress = (soFarBytes * 100L / totalBytes)
                LogUtils.i(TAG, "download progress: $progress")
                handler.post {
                    callback.callback(STATE_PROGRESS, progress.toInt())
                }
            }

            override fun completed(task: BaseDownloadTask) {
                LogUtils.i(TAG, "download completed")
                isDownloading=false
                handler.post {
                    callback.callback(STATE_SUCCESS, 100)  // 1 - completed
                    // mCallback is cleared only if it still belongs to this download, so a newer
                    // download's callback is kept.
                    if (mCallback === callback) mCallback = null
                }
            }

            // A pause is only logged: isDownloading stays true and the caller gets no report.
            override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                LogUtils.i(TAG, "paused")
            }

            override fun error(task: BaseDownloadTask, e: Throwable?) {
                LogUtils.i(TAG, "download error: ${e?.message}")
                isDownloading=false
                handler.post {
                    callback.callback(STATE_FAIL, 0)  // -1 - fail
                    if (mCallback === callback) mCallback = null
                }
            }

            override fun warn(task: BaseDownloadTask) {
                LogUtils.i(TAG, "warn")
            }
        }).start()
    }
}
