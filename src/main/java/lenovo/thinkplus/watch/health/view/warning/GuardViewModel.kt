/*
 * Fetches the user's guard status and the guardian package pricing from apiGuard, and publishes
 * each through its own LiveData. Both requests send the current time in whole seconds as a string,
 * along with the language part of the system language. The two calls are independent of each
 * other. A failure is only logged and leaves the matching LiveData unchanged.
 */
package lenovo.thinkplus.watch.health.view.warning

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.CollectionUtils
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.healthwarning.GuardianPackagePriceModel
import lenovo.thinkplus.common.network.entity.healthwarning.HealthWaring
import lenovo.thinkplus.common.network.entity.healthwarning.HealthWarningModel
import lenovo.thinkplus.common.utils.SystemUtils

class GuardViewModel : BaseViewModel() {

    val userGuardData = MutableLiveData<HealthWarningModel?>()
    val guardPackageInfoData = MutableLiveData<GuardianPackagePriceModel?>()

    fun getUserGuardInfo() {
        launchOnlyResult(
            {
                // Milliseconds are divided down to whole seconds, so 1700000000123 ms becomes
                // "1700000000".
                val time = (System.currentTimeMillis() / 1000L).toString()
                val locale = SystemUtils.getLanguage().language
                RetrofitManager.getInstance().apiGuard.getHealthWarning(HealthWaring(time, locale))
            },
            {
                // Each response overwrites the previously published status.
                userGuardData.postValue(it)
            },
            {
                LogUtils.e(TAG, "getUserGuardInfo error")
            }
        )
    }

    fun getGuardPackageInfo() {
        launchOnlyResult(
            {
                // These are the same two values as in getUserGuardInfo, sent here as a map under
                // the keys appTime and locale.
                val map = mutableMapOf<String, String>()
                val time = (System.currentTimeMillis() / 1000L).toString()
                map["appTime"] = time
                map["locale"] = SystemUtils.getLanguage().language
                RetrofitManager.getInstance().apiGuard.getGuardianPackageInfoSync(map)
            },
            {
                // Only the first package in the list is published, and an empty list keeps the
                // previous value.
                if (CollectionUtils.isNotEmpty(it)) {
                    guardPackageInfoData.postValue(it[0])
                }
            },
            {
                LogUtils.e(TAG, "getGuardPackageInfo error")
            }
        )
    }
}
