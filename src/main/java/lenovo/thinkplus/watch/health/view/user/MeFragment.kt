/*
 * Builds the profile tab, which shows the stored user's avatar, nickname and four goal values and
 * sends taps to the profile, goal, help, feedback, settings, update-check and about screens.
 * initViews sizes the status bar, fills the user header and sets up click listeners, while
 * addObserve subscribes to the common event bus and to the view model's update result. Goal values
 * are read again from UserDao on every onResume and on common event 1, so changes saved while
 * another screen was on top show up when the tab returns. An update check ends in one of two
 * dialogs: an upgrade dialog, or a single reusable "no updates" dialog held in mNotUpdateDialog.
 */
package lenovo.thinkplus.watch.health.view.user

import android.app.Activity
import android.view.Gravity
import android.view.View
import androidx.lifecycle.Observer
import lenovo.thinkplus.common.EventMgr
import lenovo.thinkplus.common.base.BaseFragment
import lenovo.thinkplus.common.network.host.H5Host
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commonui.dialog.BaseCommonDialog
import lenovo.thinkplus.commonui.dialog.Loading2Dialog
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.h5.H5Config
import lenovo.thinkplus.commponent.module.h5.api.KeepAliveJsApi
import lenovo.thinkplus.feature.health.rainbow.RainbowSettingActivity
import lenovo.thinkplus.feature.user.info.UserInfoActivity
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.FragmentMeBinding
import lenovo.thinkplus.watch.health.view.app.help.HelpLogCollectActivity
import lenovo.thinkplus.watch.health.view.app.setting.AboutActivity
import lenovo.thinkplus.watch.health.view.app.setting.SettingActivity
import lenovo.thinkplus.watch.health.view.dialog.AppUploadDialog
import lenovo.thinkplus.watch.health.view.user.viewmodel.LenovoViewModel

class MeFragment : BaseFragment<LenovoViewModel, FragmentMeBinding>() {
    /**
     * Kept so that a repeated "no updates" result can dismiss the earlier dialog before a new one
     * appears, and so that the confirm button can close it.
     */
    private var mNotUpdateDialog: BaseCommonDialog? = null
    override fun initViews() {
        super.initViews()

        // 设置状态栏的高度
        UIHelper.setViewSize(mBinding.statusBarLayout.statusBar,-1, UIHelper.getStatusBarHeight())
        initUserInfo()
        initListener()
    }

    private fun initUserInfo(){
        val user = UserDao.getUser()
        // With no stored user, the header shows the login prompt and the default avatar and
        // returns early, leaving the goal fields untouched.
        if (user == null) {
            mBinding.tvNickname.text = getString(R.string.login_now)
            // The isAdded check lets the image load run only while the fragment is attached.
            if (isAdded) ImageUtil.loadHead(mBinding.ivIcon, R.drawable.image_default_avatar)
            return
        }
        if (isAdded) ImageUtil.loadImage(mBinding.ivIcon, user.avatar)
        mBinding.tvNickname.text = user.nickname
    }

    override fun addObserve() {
        super.addObserve()

        // Only a common event with value 1 re-reads the user goals; every other value is ignored.
        EventMgr.getCommonEvent().subscribe(this) { event: Int ->
            if (event == 1) {
                showTarget()
            }
        }

        mViewModel.appUpdateLiveData.observe(this, Observer { uiState ->
            if (uiState == null) {
                showDialog()
                return@Observer
            }
            // The dialog is forced only when forced equals 1; any other value, such as 0, makes it
            // optional.
            AppUploadDialog(
                lifecycleActivity as Activity,
                uiState.forced == 1,
                uiState.apkVersionName,
                uiState.updateMessage
            ).show()
        })
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the goals each time the fragment resumes, so values edited in another screen
        // are picked up on return.
        showTarget()
    }

    private fun showTarget() {
        val user = UserDao.getUser()
        // When no user is stored this does nothing, and whatever text was set earlier stays on
        // screen.
        if (user != null) {
            mBinding.tvMeStep.text = user.goalNum.toString()
            mBinding.tvMeKcal.text = user.goalActiveKcal.toString()
            mBinding.tvMeMin.text = user.goalExerciseTime.toString()
            mBinding.tvMeTimes.text = UserDao.getUser().goalExerciseCount.toString()
            mBinding.tvNickname.text = UserDao.getUser().nickname
            if (isAdded) ImageUtil.loadImage(mBinding.ivIcon, user.avatar)
        }
    }

    private fun initListener() {
        mBinding.clTarget.setOnClickListener {
            Navigator.start(
                mContext,
                RainbowSettingActivity::class.java
            )
        }

        mBinding.tvNickname.setOnClickListener {
            goUserInfo()
        }

        mBinding.ivIcon.setOnClickListener {
            goUserInfo()
        }

        mBinding.viewMyInfomation.llPersonData.setOnClickListener {
            goUserInfo()
        }

        mBinding.viewMyInfomation.llHelpCs.setOnClickListener {
            ServiceManager.getH5Service().open(
                mContext, H5Config.Builder()
                    .setTitle(getString(R.string.tip_21_0118_03))
                    .setUrl(H5Host.getHelpUrl())
                    .addApi(KeepAliveJsApi())
                    .build()
            )
        }

        mBinding.viewMyInfomation.llMySuggest.setOnClickListener {
            // The generic help route opens when no device is connected or the device does not
            // report support for 123; log collection opens only for a connected device that
            // reports support.
            if (!ServiceManager.getDeviceService().isConnected || !DeviceDao.isSupport(123)) {
                Navigator.start(mContext, "/appPage/help")
            } else {
                Navigator.start(mContext, HelpLogCollectActivity::class.java)
            }
        }

        mBinding.viewOther.llMySetting.setOnClickListener {
            Navigator.start(mContext, SettingActivity::class.java)
        }

        mBinding.viewOther.llMeUpdate.setOnClickListener {
            // The result comes back through appUpdateLiveData, which addObserve observes.
            mViewModel.checkAppUpdate()
        }

        mBinding.viewOther.llMyAbout.setOnClickListener {
            Navigator.start(mContext, AboutActivity::class.java)
        }
    }

    override fun showLoading() {
        super.showLoading()
        // Adds the Loading2Dialog overlay on top of the base class's loading behaviour.
        Loading2Dialog.showLoading(mContext)
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // Closes the overlay opened in showLoading.
        Loading2Dialog.dismissLoading()
    }

    private fun showDialog() {
        // Dismisses any earlier instance so that only one "no updates" dialog is on screen at a
        // time.
        mNotUpdateDialog?.dismiss()
        // The dialog cannot be closed by touching outside it, and its bottom layout is hidden, so
        // the confirm button is the only way to dismiss it.
        mNotUpdateDialog =
            BaseCommonDialog.Builder(requireActivity())
                .addContentViewRoot(R.layout.dialog_not_update)
                .setTitle(mContext.getString(R.string.login_bind_phone_tips))
                .setTextContentTitle(
                    R.id.dialog_common_content,
                    mContext.getString(R.string.app_no_updates)
                )
                .setGravity(Gravity.BOTTOM)
                .setCancelTouchOut(false)
                .setBottomLayoutVisible(View.GONE)
                .addViewOnclick(R.id.dialog_confirm_btn) { mNotUpdateDialog?.dismiss() }
                .builder()
        mNotUpdateDialog?.show()
    }

    /**
     * 帐号资料
     */
    private fun goUserInfo(){
        // Shared by the nickname, the avatar and the personal-data row.
        Navigator.start(
            mContext,
            UserInfoActivity::class.java
        )
    }
}
