/*
 * Wraps one system request as a static method that Java code can call.
 */
package lenovo.thinkplus.common.network.net

import lenovo.thinkplus.common.network.BaseObserver
import lenovo.thinkplus.common.network.NetworkScheduler
import lenovo.thinkplus.common.network.RetrofitManager

/**
 * 系统相关请求（Java 调用）
 */
object SysNet {

    /**
     * 检查登录是否仍有效；失效时 onFail 收到 401
     */
    @JvmStatic
    fun forceUserLogout(observer: BaseObserver<String>) {
        // NetworkScheduler's transformer is applied before subscribing, so the caller's observer
        // receives the transformed stream.
        RetrofitManager.getInstance().apiSystem.forceUserLogout()
            .compose(NetworkScheduler.compose())
            .subscribe(observer)
    }
}
