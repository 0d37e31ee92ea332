/*
 * Lets the user choose a password after a code has been verified, then submits it. The account,
 * code and token arrive as intent extras. Both password fields feed setButtonView through text
 * watchers, so the confirm button is enabled only when neither field is empty. Each eye icon
 * switches its own field between plain and masked text. Confirm runs submit, which checks that the
 * two entries match and meet the length and form rules, hashes the password and passes it to the
 * overridable onSubmitNext; any registerResult emission then triggers the post-registration jump.
 */
package lenovo.thinkplus.watch.health.view.user.login.ui

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.EncryptUtils
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commonui.TextWatcherAdapter
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ActivitySetPwdBinding
import lenovo.thinkplus.watch.health.view.user.login.UserBindUtils
import lenovo.thinkplus.watch.health.view.user.login.viewmodel.RegisterViewModel

open class SetPwdActivity<VM: BaseViewModel?, DB: ViewBinding?> : BaseActivity<RegisterViewModel, ActivitySetPwdBinding>() {

    private val areaId by lazy {
        intent.getIntExtra("param_1",22)
    }
    /**
     * Filled from extras under the same keys that SmsCodeActivity.resultCallBack puts; protected
     * so subclasses overriding onSubmitNext can use them.
     */
    protected var account: String? = null
    protected var code: String? = null
    protected var token: String? = null
    override fun initData() {
        account = intent.getStringExtra("account")
        code = intent.getStringExtra("code")
        token = intent.getStringExtra("param_6")
    }

    override fun initViews() {
        mBinding.topBar.setCallBack {
            onBackPressed()
        }
        mBinding.etPassword.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                setButtonView()
            }
        })
        mBinding.etPassword2.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                setButtonView()
            }
        })
        // Tag "0" means the password is currently hidden
        mBinding.ivShowHidePw.setOnClickListener { v ->
            if (v.tag.toString() == "0") {
                v.tag = "1"
                mBinding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                mBinding.ivShowHidePw.setImageResource(R.drawable.ic_pwd_show)
            } else {
                // This branch is also taken when the tag is null, because toString then yields
                // "null", so the field ends up masked.
                v.tag = "0"
                mBinding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                mBinding.ivShowHidePw.setImageResource(R.drawable.ic_pwd_hide)
            }
        }
        mBinding.ivShowHidePw2.setOnClickListener { v ->
            if (v.tag.toString() == "0") {
                v.tag = "1"
                mBinding.etPassword2.transformationMethod = HideReturnsTransformationMethod.getInstance()
                mBinding.ivShowHidePw2.setImageResource(R.drawable.ic_pwd_show)
            } else {
                v.tag = "0"
                mBinding.etPassword2.transformationMethod = PasswordTransformationMethod.getInstance()
                mBinding.ivShowHidePw2.setImageResource(R.drawable.ic_pwd_hide)
            }
        }
        mBinding.btnOk.setOnClickListener {
            submit()
        }
    }

    /**
     * Opens RegisterActivity explicitly and closes this screen instead of returning to whatever
     * screen started it.
     */
    override fun onBackPressed() {
        val intent = Intent(this, RegisterActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun setButtonView() {
        val pwdStr = mBinding.etPassword.text.toString()
        val pwdStr2 = mBinding.etPassword2.text.toString()
        if (!TextUtils.isEmpty(pwdStr) && !TextUtils.isEmpty(pwdStr2)) {
            mBinding.btnOk.isEnabled = true
        } else {
            mBinding.btnOk.isEnabled = false
        }
    }

    private fun submit() {
        val pwdStr = mBinding.etPassword.text.toString()
        val pwdStr2 = mBinding.etPassword2.text.toString()
        if (pwdStr != pwdStr2) {
            ToastUtils.showToast(getString(R.string.tip4))
            return
        }
        // The length bounds are inclusive, so 8 to 16 characters pass. A 7- or 17-character entry
        // gets the registered_tip2 toast even if isPasswordForm accepts it.
        if (pwdStr.length >= 8 && pwdStr.length <= 16
            &&  mViewModel.isPasswordForm(pwdStr)) {
            // Only the SHA-256 hex string of the password is passed on from this screen.
            val encryptPsd = EncryptUtils.encryptSHA256ToString(pwdStr)
            onSubmitNext(encryptPsd)
        } else {
            ToastUtils.showToast(getString(R.string.registered_tip2))
        }
    }

    /**
     * The default path registers with the extras read in initData; the !! throws if account or
     * code was not passed.
     */
    open fun onSubmitNext(pwd: String) {
        mViewModel.register(account!!, pwd, code!!)
    }
    override fun addObserve() {
        // Any emitted value, whatever its content, leads to bindSuccessJump.
        mViewModel.registerResult.observe(this) {
            UserBindUtils.bindSuccessJump(this)
        }
    }
}
