package lenovo.thinkplus.common.work

import lenovo.thinkplus.common.network.BaseObserver
import lenovo.thinkplus.common.network.NetworkScheduler
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.healthwarning.HealthWaringHistoryBean

/**
 * 家人健康预警请求
 */
object FamilyWarningNet {
    /** One page (from 1) of the user's warnings the guard service sent. */
    @JvmStatic
    fun getWarningHistory(page: Int, observer: BaseObserver<List<HealthWaringHistoryBean>>) {
        RetrofitManager.getInstance().apiGuard.getWarningHistory(page)
            .compose(NetworkScheduler.compose()).subscribe(observer)
    }
}
