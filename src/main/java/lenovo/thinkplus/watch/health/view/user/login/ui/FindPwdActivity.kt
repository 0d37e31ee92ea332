/*
 * Reuses the set-password screen for password reset. It hides the menu and title, relabels the top
 * bar and button, submits the new password with the account, code and token inherited from
 * SetPwdActivity, and returns to login once the reset result arrives.
 */
package lenovo.thinkplus.watch.health.view.user.login.ui

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ActivitySetPwdBinding
import lenovo.thinkplus.watch.health.view.user.login.viewmodel.RegisterViewModel

/**
 * 找回密码
 */
class FindPwdActivity : SetPwdActivity<RegisterViewModel, ActivitySetPwdBinding>() {

    override fun initViews() {
        super.initViews()
        mBinding.topBar.isShowMenu(false)
        mBinding.topBar.setTitle(getString(R.string.reset_password))
        mBinding.btnOk.setText(getString(R.string.safe_xiugaimima))
        mBinding.tvTitle.visibility = View.GONE
    }

    override fun onSubmitNext(pwd: String) {
        // The !! operators require account, code and token to be set before submit, or a
        // NullPointerException is thrown.
        mViewModel.rePassword(account!!, pwd, code!!, token!!)
    }

    override fun addObserve() {
        // Any emitted value is treated as success, and finish removes this screen so that back
        // does not return to it.
        mViewModel.rePasswordResult.observe(this, Observer {
            startActivity(Intent(this@FindPwdActivity, LoginActivity::class.java))
            finish()
        })
    }
}
