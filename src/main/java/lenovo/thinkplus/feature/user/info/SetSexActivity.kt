package lenovo.thinkplus.feature.user.info

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ble.BleOrderManager
import lenovo.thinkplus.feature.user.R
import lenovo.thinkplus.feature.user.databinding.ActivitySetSexBinding
import lenovo.thinkplus.watch.health.view.app.setting.UnitViewModel
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.watch.health.view.user.login.viewmodel.LoginRepository

/**
 * 完善个人信息：性别、生日、身高、体重
 * Extras: token, areaId, isInit (true right after the first login, then the app goes on to the
 * main screen once the profile is saved; otherwise the screen just closes).
 */
open class SetSexActivity : BaseActivity<UnitViewModel, ActivitySetSexBinding>() {

    private val isInit by lazy { intent.getBooleanExtra("isInit", false) }

    override fun initViews() {
        mBinding.topBar.setCallBack { finish() }
        val user = UserDao.getUser() ?: return
        mBinding.rbMale.isChecked = user.gender != 2
        mBinding.rbFemale.isChecked = user.gender == 2
        if (user.birthday != 0) mBinding.etBirthday.setText(TimeUtils.millis2String(user.birthday * 1000L, "yyyy-MM-dd"))
        if (user.height > 0) mBinding.etHeight.setText(user.height.toString())
        if (user.weight > 0) mBinding.etWeight.setText(user.weight.toString())
        mBinding.btnOk.setOnClickListener { save() }
    }

    private fun save() {
        val user = UserDao.getUser() ?: return
        val birthday = TimeUtils.string2Millis(mBinding.etBirthday.text.toString(), "yyyy-MM-dd")
        val height = mBinding.etHeight.text.toString().toIntOrNull()
        val weight = mBinding.etWeight.text.toString().toIntOrNull()
        if (birthday == -1L || height == null || weight == null) {
            ToastUtils.showToast(getString(R.string.user_info_incomplete))
            return
        }
        user.gender = if (mBinding.rbFemale.isChecked) 2 else 1
        user.birthday = (birthday / 1000).toInt()
        user.height = height
        user.weight = weight
        // 3 marks the profile as complete; the cached user is stored once the server took it
        user.info = 3
        mViewModel.userAllInfoUpdate(user.toChangeString(1))
    }

    override fun addObserve() {
        mViewModel.userAllInfoUpdateResult.observe(this) { ok ->
            if (!ok) return@observe
            val user = UserDao.getUser()!!
            UserDao.editUser(user)
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendUserInfo(
                user.unit, user.temperatureUnit, user.birthday * 1000L, user.height, user.weight,
                user.goalNum, user.gender, SPUtils.getInstance().getInt("select_energy_unit", 1)
            ))
            if (isInit) {
                // the profile is complete now: on to the main screen as after any login
                LoginRepository.getInstance().getUserDeviceList()
                Navigator.start(this, "/appPage/main")
            }
            finish()
        }
    }
}
