/*
 * Sets a new password, using a verification code received as the "code" intent extra. Two password
 * fields each have an eye icon whose view tag switches between masked and plain text. The OK
 * button enables once both fields are non-empty. submit then checks that the fields match and that
 * the length is within range, hashes the password and sends it with the code. When updatePwdResult
 * emits, the user is logged out and the app is relaunched.
 */
package lenovo.thinkplus.watch.health.view.user.login.ui

import android.text.Editable
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.ToastUtils
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.commonui.TextWatcherAdapter
import lenovo.thinkplus.commponent.module.temp.UserBiz
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ActivityUpdatePwdBinding
import lenovo.thinkplus.watch.health.view.user.login.viewmodel.UpdatePwdViewModel

/**
 * 更新密码
 */
class UpdatePwdActivity : BaseActivity<UpdatePwdViewModel, ActivityUpdatePwdBinding>() {
    /**
     * Read once in initData, and submit requires it to be non-null.
     */
    private var code: String? = null

    override fun initData() {
        code = intent.getStringExtra("code")
    }

    override fun initViews() {
        mBinding.topBar.setCallBack {
            onBackPressed()
        }

        mBinding.etPassword.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                setButtonView()
            }
        })
        mBinding.etPassword2.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                setButtonView()
            }
        })
        mBinding.ivShowHidePw.setOnClickListener { v: View ->
            if (v.tag.toString() == "0") {
                v.tag = "1"
                mBinding.etPassword.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                mBinding.ivShowHidePw.setImageResource(R.drawable.ic_pwd_show)
            } else {
                v.tag = "0"
                mBinding.etPassword.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                mBinding.ivShowHidePw.setImageResource(R.drawable.ic_pwd_hide)
            }
        }
        mBinding.ivShowHidePw2.setOnClickListener { v: View ->
            if (v.tag.toString() == "0") {
                v.tag = "1"
                mBinding.etPassword2.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                mBinding.ivShowHidePw2.setImageResource(R.drawable.ic_pwd_show)
            } else {
                v.tag = "0"
                mBinding.etPassword2.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                mBinding.ivShowHidePw2.setImageResource(R.drawable.ic_pwd_hide)
            }
        }
        mBinding.btnOk.setOnClickListener {
            submit()
        }
    }

    /**
     * 设置btn状态
     */
    private fun setButtonView() {
        val password = mBinding.etPassword.text.toString()
        val password2 = mBinding.etPassword2.text.toString()
        // Both fields must be non-empty; whether they match is checked only in submit.
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(password2)) {
            mBinding.btnOk.isEnabled = true
        } else {
            mBinding.btnOk.isEnabled = false
        }
    }

    /**
     * 提交密码设置
     */
    private fun submit() {
        val password = mBinding.etPassword.text.toString()
        val password2 = mBinding.etPassword2.text.toString()
        // The match check runs before the length check, so mismatched input always reports the
        // mismatch tip first.
        if (password != password2) {
            ToastUtils.showShort(R.string.tip4)
            return
        }
        //密码格式
        if (password.length < 8 || password.length > 16) {
            ToastUtils.showShort(R.string.registered_tip2)
            return
        }
        // Only the SHA-256 hex digest is sent; the code!! assertion throws if no "code" extra was
        // supplied.
        mViewModel.updatePwd(EncryptUtils.encryptSHA256ToString(mBinding.etPassword.text.toString()), code!!)
    }

    override fun addObserve() {
        mViewModel.updatePwdResult.observe(this) {
            // Any emission logs the user out and restarts the app, so the next session must
            // authenticate with the new password.
            UserBiz.logout(false)
            //重新启动app
            AppUtils.relaunchApp(true)
        }
    }
}
