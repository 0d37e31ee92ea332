/*
 * Turns an RxJava observer of the server envelope into two callbacks, chosen by the envelope's
 * success code; subscription and completion do nothing.
 */
package lenovo.thinkplus.common.network

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import lenovo.thinkplus.common.log.LogUtils

/**
 * Rx 请求的统一回调：成功码交给 onSuccess，其余（含网络异常）交给 onFail
 */
abstract class BaseObserver<T> : Observer<BaseResult<T>> {

    open fun onSuccess(data: T) {}

    open fun onFail(code: Int, msg: String) {
        LogUtils.e("BaseObserver", "onFail code: $code, msg: $msg")
    }

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(result: BaseResult<T>) {
        // A null message becomes empty, so onFail always gets a string; e.g. code 500 with msg
        // null reaches onFail(500, "").
        if (result.isSuccess) onSuccess(result.data) else onFail(result.code, result.msg ?: "")
    }

    // Network and parse errors carry no server code; -1 marks them.
    override fun onError(e: Throwable) {
        onFail(-1, e.message ?: "")
    }

    override fun onComplete() {}
}
