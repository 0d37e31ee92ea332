/*
 * Sends the whole profile to the server as JSON built by toChangeString(type). On success it
 * stores the user, sends user info with the step goal to the watch and posts (true, user). On
 * failure it posts (false, user) and changes nothing locally.
 */
package lenovo.thinkplus.feature.health.viewmodel

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.UserModel
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ble.BleOrderManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/** Saves the step goal: the profile goes to the server, then is stored and the goal sent to the watch. */
class SetStepGoalViewModel : BaseViewModel() {
    /** (saved, the user sent) */
    val userAllInfoUpdateResult = MutableLiveData<Pair<Boolean, UserModel>>()

    /**
     * isShowDialog = true shows the loading dialog while the request runs.
     */
    fun userAllInfoUpdate(user: UserModel, type: Int) {
        launchOnlyResult({
            RetrofitManager.getInstance().apiUser.userAllInfoUpdate(
                user.toChangeString(type).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            )
        }, {
            // Storage and the watch are updated only after the server accepts the profile.
            UserDao.editUser(user)
            // Birthday is scaled by 1000, and the energy unit comes from the select_energy_unit
            // preference, defaulting to 1.
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendUserInfo(user.unit,
                user.temperatureUnit, user.birthday * 1000L, user.height, user.weight, user.goalNum,
                user.gender, com.blankj.utilcode.util.SPUtils.getInstance().getInt("select_energy_unit", 1)))
            userAllInfoUpdateResult.postValue(Pair(true, user))
        }, {
            userAllInfoUpdateResult.postValue(Pair(false, user))
        }, isShowDialog = true)
    }
}
