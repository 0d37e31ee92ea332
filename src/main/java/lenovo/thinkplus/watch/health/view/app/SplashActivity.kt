/*
 * Decides the first screen at launch. Without stored privacy consent it opens
 * PrivacyPermissionActivity for a result; otherwise it initialises the app and routes by the
 * stored user. A RESULT_OK answer saves consent before launching, any other answer closes the
 * splash, and every route finishes this activity.
 */
package lenovo.thinkplus.watch.health.view.app

import android.content.Intent
import android.os.Bundle
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.storage.AppConfigManager
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.feature.user.info.SetSexActivity
import lenovo.thinkplus.watch.AppLauncher
import lenovo.thinkplus.watch.health.databinding.ActivitySplashBinding
import lenovo.thinkplus.watch.health.view.MainActivity
import lenovo.thinkplus.watch.health.view.user.login.ui.LoginActivity

class SplashActivity : BaseActivity<BaseViewModel, ActivitySplashBinding>() {

    /**
     * The config is read once when the activity is created; onActivityResult changes and saves
     * this same object.
     */
    private val appConfig = AppConfigManager.getConfig()

    override fun initViews() {
        // When this activity is not the task root, it finishes at once and leaves the existing
        // task as it is.
        if (!isTaskRoot) {
            finish()
            return
        }

        doNeedShowDialog()
    }

    /**
     * 未同意隐私协议时先展示隐私协议页面
     */
    private fun doNeedShowDialog(){
        LogUtils.i(getTAG(), "isAgreePrivacy ："+ appConfig.isAgreePrivacy)
        if (!appConfig.isAgreePrivacy) {
            startActivityForResult(Intent(this, PrivacyPermissionActivity::class.java), 999)
        } else {
            performLaunchApp()
        }
    }

    /**
     * The AppLauncher setup runs only here, after consent is known and before the stored user is
     * checked.
     */
    private fun performLaunchApp(){
        LogUtils.i(getTAG(), "performLaunchApp")
        AppLauncher.onAgreeStart(this)
        AppLauncher.configInit()

        // 验证本地登陆状态
        val user = UserDao.getUser()
        if (user == null){
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        // Any info value other than 3 sends the user to SetSexActivity with the token, areaId and
        // isInit set to true, instead of to the main screen.
        if (user.info != 3) {
            Navigator.start(this, SetSexActivity::class.java, Bundle().also {
                it.putString("token", user.token)
                it.putInt("areaId", user.areaId)
                it.putBoolean("isInit", true)
            })
            finish()
            return;
        }

        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not compared, so any returned result is handled as the privacy
        // answer.
        if (resultCode == RESULT_OK) {
            appConfig.isAgreePrivacy = true
            AppConfigManager.edit(appConfig)
            performLaunchApp()
        } else {
            finish()
        }
    }
}
