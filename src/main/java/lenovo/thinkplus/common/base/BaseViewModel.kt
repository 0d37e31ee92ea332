package lenovo.thinkplus.common.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lenovo.thinkplus.common.SingleLiveEvent
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.temp.ExceptionHandle
import lenovo.thinkplus.common.temp.ExceptionHandle.ResponseThrowable
import lenovo.thinkplus.common.utils.ToastUtils

/**
 * Base of the view models. Requests run off the main thread; success and error callbacks are
 * delivered on the main thread, so they may set LiveData values. The screen shows and hides its
 * loading dialog through defUI.
 */
open class BaseViewModel : ViewModel() {
    @JvmField
    val TAG: String = javaClass.simpleName

    @get:JvmName("defUIChange")
    val defUI: UIChange by lazy { UIChange() }

    /** The same events as defUI, for the callers that read them as getDefUI(). */
    fun getDefUI(): UIChange = defUI

    /** Events the owning screen observes. */
    inner class UIChange {
        val showDialog by lazy { SingleLiveEvent<Void>() }
        val dismissDialog by lazy { SingleLiveEvent<Void>() }
    }

    /** Runs block on the main-thread scope; a failure goes to error as code and message. */
    fun launchGo(
        block: suspend CoroutineScope.() -> Unit,
        error: (Int, String) -> Unit = { _, _ -> },
        showLoading: Boolean = false
    ): Job = viewModelScope.launch {
        if (showLoading) defUI.showDialog.call()
        try {
            block()
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            val ex = ExceptionHandle.handleException(e)
            LogUtils.e(TAG, "launchGo error: ${ex.code} ${ex.errMsg}")
            error(ex.code, ex.errMsg)
        } finally {
            if (showLoading) defUI.dismissDialog.call()
        }
    }

    /** Runs block on the IO dispatcher. */
    fun launchIO(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(Dispatchers.IO) { block() }

    /**
     * Runs a request and hands success the result's data. A result with a failure code, or with
     * no data unless isShowEmpty/isLiveData accept empty data, goes to error with the server's
     * code and message; so does any exception.
     */
    fun <T> launchOnlyResult(
        block: suspend CoroutineScope.() -> BaseResult<T>,
        success: (T) -> Unit,
        error: (ResponseThrowable) -> Unit = {},
        isShowDialog: Boolean = false,
        showLoading: Boolean = false,
        isShowEmpty: Boolean = false,
        isLiveData: Boolean = false
    ): Job = request(block, error, isShowDialog || showLoading) { result ->
        val data = result.data
        if (data == null && !isShowEmpty && !isLiveData) {
            throw ResponseThrowable(result.code, result.msg ?: "")
        }
        success(data)
    }

    /**
     * Like launchOnlyResult, but success also gets a null body. With isSuccessTostShow the
     * server's message is shown on success.
     */
    fun <T> launchOnlyResult2(
        block: suspend CoroutineScope.() -> BaseResult<T>,
        success: (T?) -> Unit,
        error: (ResponseThrowable) -> Unit = {},
        showLoading: Boolean = false,
        isShowEmpty: Boolean = false,
        isSuccessTostShow: Boolean = false
    ): Job = request(block, error, showLoading) { result ->
        if (isSuccessTostShow && !result.msg.isNullOrEmpty()) {
            ToastUtils.showToast(result.msg)
        }
        success(result.data)
    }

    private fun <T> request(
        block: suspend CoroutineScope.() -> BaseResult<T>,
        error: (ResponseThrowable) -> Unit,
        loading: Boolean,
        onSuccess: (BaseResult<T>) -> Unit
    ): Job = viewModelScope.launch {
        if (loading) defUI.showDialog.call()
        try {
            val result = withContext(Dispatchers.IO) { block() }
            if (!result.isSuccess()) {
                throw ResponseThrowable(result.code, result.msg ?: "")
            }
            onSuccess(result)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            val ex = ExceptionHandle.handleException(e)
            LogUtils.e(TAG, "request error: ${ex.code} ${ex.errMsg}")
            error(ex)
        } finally {
            if (loading) defUI.dismissDialog.call()
        }
    }
}
