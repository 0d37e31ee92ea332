/*
 * Collects an account, an image captcha and an SMS code, then hands the SMS code back to the
 * caller as the "code" extra of a RESULT_OK intent. The captcha bitmap is requested on load and on
 * each tap of the image, and the view model delivers it through captchaResult. sendCode validates
 * the input before asking the view model for an SMS code. The countdown that locks the send button
 * starts only when logoutSendCodeResult emits. The next button stays disabled until all three
 * fields are non-empty.
 */
package lenovo.thinkplus.watch.health.view.user.login.ui

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commonui.TextWatcherAdapter
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ActivitySmsCodeCaptchaBinding
import lenovo.thinkplus.watch.health.view.user.login.viewmodel.SmsCodeCaptchaViewModel

/**
 * 图形验证码 + 短信验证码，返回验证码
 */
class SmsCodeCaptchaActivity : BaseActivity<SmsCodeCaptchaViewModel, ActivitySmsCodeCaptchaBinding>() {

    //倒计时
    private val countDownTimer: CountDownTimer =
        object : CountDownTimer(60 * 1000, 1000) {
            // Integer division truncates the remaining time, so 59500 ms shows "59 S"; disabling
            // the view stops sendCode from being triggered again during the 60 second window.
            override fun onTick(millisUntilFinished: Long) {
                val ss = (millisUntilFinished / 1000).toInt().toString() + " S"
                mBinding.tvCode.text = ss
                mBinding.tvCode.isEnabled = false
            }

            // Restores the send label and makes the view clickable again once the full 60 seconds
            // have run out.
            override fun onFinish() {
                mBinding.tvCode.setText(R.string.registered_fasongyanzhengma)
                mBinding.tvCode.isEnabled = true
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from writing to the views of an activity that is already
        // destroyed.
        countDownTimer.cancel()
    }

    override fun loadData() {
        // The bitmap arrives asynchronously through the captchaResult observer registered in
        // addObserve.
        mViewModel.getCaptcha()
    }

    override fun initViews() {
        mBinding.topBar.setCallBack {
            finish()
        }

        // sendCode compares against this input type to decide which regex validates the account.
        mBinding.etPhone.inputType = InputType.TYPE_CLASS_PHONE
        val email: String =
            if (!TextUtils.isEmpty(
                    UserDao.getUser().email
                )
            ) UserDao.getUser().email!! else ""
        // Prefilled from the stored user; it stays empty when no phone is saved.
        var phone: String? = ""
        if (!TextUtils.isEmpty(
                UserDao.getUser().phone
            )
        ) phone = UserDao.getUser().phone
        mBinding.etPhone.setText(phone)


        // All three watchers call the same check, so editing any field re-evaluates the next
        // button.
        mBinding.etPhone.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                setBtnView()
            }
        })
        mBinding.etCode.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                setBtnView()
            }
        })
        mBinding.etImageCode.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                setBtnView()
            }
        })
        // Each tap requests a fresh captcha, replacing the bitmap through the same observer.
        mBinding.ivImage.setOnClickListener {
            mViewModel.getCaptcha()
        }
        mBinding.btnNext.setOnClickListener {
            next()
        }
        mBinding.tvCode.setOnClickListener {
            sendCode()
        }
    }

    private fun sendCode() {
        val ss = mBinding.etPhone.text.toString()
        // Only the regex matching the current input type is applied, and either failure shows the
        // same tip.
        if (mBinding.etPhone.inputType == InputType.TYPE_CLASS_PHONE && !RegexUtils.isMobileSimple(
                ss
            )
        ) {
            ToastUtils.showShort(R.string.tip50)
            return
        } else if (mBinding.etPhone.inputType == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS && !RegexUtils.isEmail(
                ss
            )
        ) {
            ToastUtils.showShort(R.string.tip50)
            return
        }

        if (TextUtils.isEmpty(mBinding.etImageCode.text.toString())) {
            ToastUtils.showShort(R.string.tip_21_0901_01)
            return
        }

        // Only the image code text is passed here; the countdown does not start until the view
        // model reports a result.
        mViewModel.logoutSendCode(mBinding.etImageCode.text.toString())
    }

    private fun setBtnView() {
        val phone = mBinding.etPhone.text.toString()
        val code = mBinding.etCode.text.toString()
        val imgCode = mBinding.etImageCode.text.toString()
        // Checks emptiness only and does not validate format.
        mBinding.btnNext.isEnabled = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)
                && !TextUtils.isEmpty(imgCode)
    }

    private fun next() {
        val account = mBinding.etPhone.text.toString()
        val code = mBinding.etCode.text.toString()
        val imgCode = mBinding.etImageCode.text.toString()

        // This repeats the emptiness check because next runs on click, independently of the button
        // state.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(imgCode)
            || TextUtils.isEmpty(code)
        ) {
            return
        }
        // The caller reads the SMS code under the "code" key.
        setResult(RESULT_OK, Intent().putExtra("code", mBinding.etCode.text.toString()))
        finish()
    }

    override fun addObserve() {
        // The result value is ignored, so any emission restarts the 60 second countdown.
        mViewModel.logoutSendCodeResult.observe(this) { result ->
            countDownTimer.start()
        }

        mViewModel.captchaResult.observe(this) { bitmap ->
            mBinding.ivImage.setImageBitmap(bitmap)
        }
    }
}
