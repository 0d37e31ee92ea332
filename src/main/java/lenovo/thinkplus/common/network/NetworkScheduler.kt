package lenovo.thinkplus.common.network

import android.os.Handler
import android.os.Looper
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * 请求在 io 线程执行，结果回到主线程
 */
object NetworkScheduler {

    // RxAndroid is not among the dependencies; the main looper's handler serves as its scheduler.
    private val mainThread: Scheduler by lazy {
        val handler = Handler(Looper.getMainLooper())
        Schedulers.from { handler.post(it) }
    }

    fun <T> compose(): ObservableTransformer<T, T> = ObservableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(mainThread)
    }
}
