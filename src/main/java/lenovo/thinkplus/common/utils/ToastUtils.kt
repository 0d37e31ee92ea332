/*
 * Every overload ends in showToast(CharSequence?), which posts the toast to a lazily created
 * main-thread handler, so callers on worker threads can use it; the application context means no
 * activity is needed.
 */
package lenovo.thinkplus.common.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import lenovo.thinkplus.common.base.BaseApplication

/**
 * Short toasts from any thread; an empty message shows nothing.
 */
object ToastUtils {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun showToast(msg: CharSequence?) {
        if (msg.isNullOrEmpty()) return
        // A null or empty message returns before anything is posted.
        mainHandler.post { Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun showToast(@StringRes resId: Int) = showToast(BaseApplication.getContext().getString(resId))

    @JvmStatic
    fun showShort(msg: CharSequence?) = showToast(msg)

    @JvmStatic
    fun showShort(@StringRes resId: Int) = showToast(resId)
}
