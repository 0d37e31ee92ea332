/*
 * Edits the four daily goals and saves them in two stages. save parses the fields into the stored
 * user and sends the change to the server through UnitViewModel. After a successful result, the
 * observer in addObserve stores the user, updates the rainbow targets, pushes the profile to the
 * watch, posts event 1 and closes. The edited field carries the user between the two stages, so a
 * result that arrives without save having run does nothing.
 */
package lenovo.thinkplus.feature.health.rainbow

import com.blankj.utilcode.util.SPUtils
import lenovo.thinkplus.common.EventMgr
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.storage.RainbowTargetManager
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.UserModel
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ble.BleOrderManager
import lenovo.thinkplus.feature.health.databinding.ActivityRainbowSettingBinding
import lenovo.thinkplus.watch.health.view.app.setting.UnitViewModel

/**
 * 每日目标设置：步数、活动千卡、锻炼分钟、锻炼次数。服务器保存后写入本地用户与彩虹环目标，
 * 发给手表，并发出通用事件 1 让首页和“我的”页刷新目标
 */
class RainbowSettingActivity : BaseActivity<UnitViewModel, ActivityRainbowSettingBinding>() {

    /** The user with the typed targets, stored locally once the server took them. */
    private var edited: UserModel? = null

    override fun initViews() {
        mBinding.topBar.setCallBack { finish() }
        // Without a stored user the fields stay empty and the OK button gets no listener.
        val user = UserDao.getUser() ?: return
        mBinding.etStep.setText(user.goalNum.toString())
        mBinding.etKcal.setText(user.goalActiveKcal.toString())
        mBinding.etMin.setText(user.goalExerciseTime.toString())
        mBinding.etTimes.setText(user.goalExerciseCount.toString())
        mBinding.btnOk.setOnClickListener { save() }
    }

    private fun save() {
        val user = UserDao.getUser() ?: return
        // Text that is not an Int, such as an empty field or a number too large for Int, keeps the
        // old goal. For example, "" leaves goalNum unchanged, while "8000" sets it to 8000.
        user.goalNum = mBinding.etStep.text.toString().toIntOrNull() ?: user.goalNum
        user.goalActiveKcal = mBinding.etKcal.text.toString().toIntOrNull() ?: user.goalActiveKcal
        user.goalExerciseTime = mBinding.etMin.text.toString().toIntOrNull() ?: user.goalExerciseTime
        user.goalExerciseCount = mBinding.etTimes.text.toString().toIntOrNull() ?: user.goalExerciseCount
        edited = user
        // Only the server request happens here; local storage, the targets and the watch wait for
        // the result observed in addObserve.
        mViewModel.userAllInfoUpdate(user.toChangeString(1))
    }

    override fun addObserve() {
        mViewModel.userAllInfoUpdateResult.observe(this) { ok ->
            val user = edited
            // A failed save leaves local data and the watch untouched and keeps the page open.
            if (!ok || user == null) return@observe
            UserDao.editUser(user)
            val target = RainbowTargetManager.getTarget()
            target.step = user.goalNum
            target.kcal = user.goalActiveKcal
            // Exercise minutes go into the target's strength field. goalExerciseCount is stored
            // with the user but not copied into the target.
            target.strength = user.goalExerciseTime
            RainbowTargetManager.save(target)
            // The watch gets the whole profile with the step goal. Birthday is scaled by 1000, and
            // the energy unit comes from the select_energy_unit preference, defaulting to 1.
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendUserInfo(
                user.unit, user.temperatureUnit, user.birthday * 1000L, user.height, user.weight,
                user.goalNum, user.gender, SPUtils.getInstance().getInt("select_energy_unit", 1)
            ))
            // Posted only after storage and the watch are updated, so pages reacting to it read
            // the new goals.
            EventMgr.getCommonEvent().post(1)
            finish()
        }
    }
}
