/*
 * Turns each points or guard call into one line: it takes the Observable from the Retrofit API,
 * applies NetworkScheduler's transformer and subscribes the caller's BaseObserver through the
 * private send extension. The class holds no state of its own. The companion object adds static
 * helpers for Java, including one that edits a task list in place.
 */
package lenovo.thinkplus.common.network.net

import io.reactivex.Observable
import lenovo.thinkplus.common.network.BaseObserver
import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.NetworkScheduler
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.healthwarning.GuardTotalCountModel
import lenovo.thinkplus.common.network.entity.other.IntegralListModel
import lenovo.thinkplus.common.network.entity.user.SaveBatchIntegralRecordModel
import lenovo.thinkplus.common.network.entity.user.UserIntegralInfo
import lenovo.thinkplus.common.storage.model.IntegralTask
import lenovo.thinkplus.common.utils.SystemUtils

/**
 * 积分与健康守护请求（Java 调用）
 */
class UserNet {

    /**
     * These are getters, not stored fields, so every call asks RetrofitManager again.
     */
    private val apiUser get() = RetrofitManager.getInstance().apiUser
    private val apiGuard get() = RetrofitManager.getInstance().apiGuard

    /**
     * Sends the current time in seconds and the language code, built fresh on each call.
     */
    fun getUserIntegralInfo(observer: BaseObserver<UserIntegralInfo>) =
        apiUser.getUserIntegralInfo(timeAndLocale()).send(observer)

    /**
     * Only the language code from SystemUtils.getLanguage() is sent.
     */
    fun getIntegralList(observer: BaseObserver<IntegralListModel>) =
        apiUser.getIntegralList(SystemUtils.getLanguage().language).send(observer)

    /**
     * 签到；day 为连续签到的第几天，返回签到后的总积分
     */
    fun integralSgin(day: Int, observer: BaseObserver<Int>) = apiUser.integralSign(day).send(observer)

    fun saveBatchIntegralRecord(list: List<SaveBatchIntegralRecordModel>, observer: BaseObserver<Any>) =
        apiUser.saveBatchIntegralRecord(list).send(observer)

    fun getTotalGuardCount(observer: BaseObserver<GuardTotalCountModel>) = apiGuard.getTotalGuardCount().send(observer)

    fun openHealthWarning(observer: BaseObserver<Any>) = apiGuard.openHealthWarning().send(observer)

    fun deleteHealthWarning(observer: BaseObserver<Any>) = apiGuard.deleteHealthWarning().send(observer)

    companion object {

        /**
         * 积分规则页地址
         */
        @JvmStatic
        fun getIntegralAgreement(observer: BaseObserver<String>) =
            RetrofitManager.getInstance().apiUser.getIntegralAgreement().send(observer)

        /**
         * The watch-an-ad task (id 11, the one id IntegrationActivity has no action for) needs the
         * ad SDK, so it is dropped from the daily list.
         */
        @JvmStatic
        fun removeLookAdTask(list: MutableList<IntegralTask>?) {
            // Edits the list in place and ignores null; every task with id 11 is removed, not just
            // the first.
            list?.removeAll { it.id == 11 }
        }

        // appTime is whole seconds, so 12345678 ms becomes "12345".
        private fun timeAndLocale() = mapOf(
            "appTime" to (System.currentTimeMillis() / 1000).toString(),
            "locale" to SystemUtils.getLanguage().language
        )

        // Generic, so each API's BaseResult<T> pairs with a BaseObserver<T>; it is private to the
        // companion, yet the instance methods can still reach it.
        private fun <T> Observable<BaseResult<T>>.send(observer: BaseObserver<T>) =
            compose(NetworkScheduler.compose()).subscribe(observer)
    }
}
