/*
 * Runs a two-step phone-number change screen: the user first proves they own the stored number,
 * then binds a new one, with the isVerify flag deciding which step the shared inputs and Next
 * button serve. Text watchers keep Next disabled until all three fields have text, and taps send
 * the entered values to SmsCodeViewModel. LiveData observers react to captcha images, SMS-send
 * results and server result codes. A successful verify clears the form and switches to the modify
 * step, while a successful modify returns the new number to the caller and closes the screen.
 */
package lenovo.thinkplus.watch.health.view.user.login.ui

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.utils.SafeUtils
import lenovo.thinkplus.commonui.TextWatcherAdapter
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ActivityModifyPhoneBinding
import lenovo.thinkplus.watch.health.view.user.login.viewmodel.SmsCodeViewModel

class ModifyPhoneActivity : BaseActivity<SmsCodeViewModel, ActivityModifyPhoneBinding>() {
    /**
     * True while the user is confirming the current number; set to false only after the server
     * accepts that check with code 200, and never set back to true on this screen.
     */
    private var isVerify = true
    /**
     * Counts down 60 seconds in 1-second ticks after an SMS code is sent, keeping the send button
     * disabled so the same number is not re-requested at once; for example, a tick with 59999 ms
     * left shows "59 S".
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            mBinding.tvCode.text = (millisUntilFinished / 1000).toInt().toString() + " S"
            mBinding.tvCode.isEnabled = false
        }

        override fun onFinish() {
            mBinding.tvCode.setText(R.string.registered_fasongyanzhengma)
            mBinding.tvCode.isEnabled = true
        }
    }

    override fun initViews() {
        super.initViews()
        // The image tap below, the Next button and the labels all branch on this flag, so it must
        // start in the verify state.
        isVerify = true
        mBinding.topBar.setCallBack {
            finish()
        }
        mBinding.etPhone.inputType = InputType.TYPE_CLASS_PHONE
        mBinding.etPhone.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                setBtnView()
            }
        })
        mBinding.etCode.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                setBtnView()
            }
        })
        mBinding.etImageCode.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                setBtnView()
            }
        })
        // Sets the first-step hint, tip and button text; the tip shows the stored number masked by
        // SafeUtils.mosaicPhone.
        showVerifyView()
        mBinding.btnNext.setOnClickListener {
            if (isVerify) {
                verity()
            } else {
                modify()
            }
        }
        mBinding.tvCode.setOnClickListener { sendCode() }
        // In the verify step the captcha is requested for the typed number after it is checked
        // against the stored one; in the modify step it is requested for the stored number,
        // whatever is typed.
        mBinding.ivImage.setOnClickListener {
            if (isVerify) {
                refreshImgCode()
            } else {
                getImgCode()
            }
        }
        mBinding.tvImgCode.setOnClickListener {
            refreshImgCode()
        }
    }

    private fun showVerifyView() {
        mBinding.etPhone.hint = "请输入原手机号"
        mBinding.modifyPhoneTip.text = getString(R.string.login_bind_phone_modify_tip, SafeUtils.mosaicPhone(UserDao.getUser()?.phone))
        mBinding.btnNext.text = "验证手机号"
    }

    private fun showModifyView() {
        mBinding.etPhone.hint = "请输入新手机号"
        mBinding.modifyPhoneTip.text = "请绑定您的新手机号码"
        mBinding.btnNext.text = "修改手机号码"
    }

    /**
     * Next is enabled only when phone, SMS code and image code are all non-empty; the format of
     * each is left to the server to check.
     */
    private fun setBtnView() {
        mBinding.btnNext.isEnabled =
            !TextUtils.isEmpty(mBinding.etPhone.text.toString()) && !TextUtils.isEmpty(mBinding.etCode.text.toString()) && !TextUtils.isEmpty(
                mBinding.etImageCode.text.toString()
            )
    }

    /**
     * The current number comes from UserDao and the new one from the phone field, which was
     * cleared and re-labelled when the verify step passed.
     */
    private fun modify() {
        val phone = UserDao.getUser().phone
        val newPhone = mBinding.etPhone.text.toString()
        val imgCode = mBinding.etImageCode.text.toString()
        val smsCode = mBinding.etCode.text.toString()
        mViewModel.modifyPhone(phone, newPhone, imgCode, smsCode)
    }

    private fun verity() {
        val newPhone = mBinding.etPhone.text.toString()
        val imgCode = mBinding.etImageCode.text.toString()
        val smsCode = mBinding.etCode.text.toString()
        mViewModel.verityPhone(newPhone, imgCode, smsCode)
    }

    override fun addObserve() {
        // Each successful send restarts the countdown, so the send button stays disabled while a
        // code is fresh.
        mViewModel.sendCodeResult.observe(this) { data: String? -> countDownTimer.start() }
        // Replaces the "tap to get captcha" text with the returned image.
        mViewModel.captchaResult.observe(this) { bitmap ->
            mBinding.tvImgCode.visibility = View.GONE
            mBinding.ivImage.visibility = View.VISIBLE
            mBinding.ivImage.setImageBitmap(bitmap)
        }
        mViewModel.verityPhoneResult.observe(this, Observer { data ->
            if (data.code == 200) {//验证码正确，可以进行修改手机号的操作了
                isVerify = false
                mBinding.etPhone.text.clear()
                mBinding.etImageCode.text.clear()
                mBinding.etCode.text.clear()
                // Because isVerify is now false, this simulated tap runs getImgCode and loads a
                // fresh captcha for the stored number.
                mBinding.ivImage.callOnClick()
                // Stops the countdown so a new SMS code can be requested for the new number
                // straight away.
                countDownTimer.cancel()
                mBinding.tvCode.setText(R.string.registered_fasongyanzhengma)
                mBinding.tvCode.isEnabled = true
                showModifyView()
            } else if (data.code == 10004) {
                ToastUtils.showShort(getString(R.string.http_error_10004))
            } else if (data.code == 10002) { //图形验证码超时
                ToastUtils.showShort(getString(R.string.net_tip_captcha_timeout))
            } else if (data.code == 10003) { //图形验证码错误
                ToastUtils.showShort(getString(R.string.net_tip_captcha_error))
            } else ToastUtils.showShort("验证失败")
        })
        // Result codes map to toasts as in the verify step, with 10005 and 10006 both showing the
        // "phone already bound" message.
        mViewModel.modifyPhoneResult.observe(this, Observer { data ->
            if (data.code == 200) {//成功
                ToastUtils.showShort(getString(R.string.tip8))
                // The field still holds the new number here, and it is read before finish so the
                // caller receives it under the "phone" extra.
                val phone = mBinding.etPhone.text.toString()
                setResult(Activity.RESULT_OK, Intent().putExtra("phone", phone))
                finish()
            } else if (data.code == 10004) {
                ToastUtils.showShort(getString(R.string.http_error_10004))
            } else if (data.code == 10002) { //图形验证码超时
                ToastUtils.showShort(getString(R.string.net_tip_captcha_timeout))
            } else if (data.code == 10003) { //图形验证码错误
                ToastUtils.showShort(getString(R.string.net_tip_captcha_error))
            } else if (data.code == 10005 || data.code == 10006) {
                ToastUtils.showShort(getString(R.string.net_tip_phone_have))
            } else ToastUtils.showShort(getString(R.string.ke_21_8_25_10))
        })
    }

    override fun onDestroy() {
        // Stops pending ticks so they do not write to the views after the activity is destroyed.
        countDownTimer.cancel()
        super.onDestroy()
    }

    private fun getImgCode() {
        val phone = UserDao.getUser().phone
        mViewModel.getCaptcha(phone)
    }

    /**
     * Requests a captcha only when the typed number passes RegexUtils.isMobileSimple and equals
     * the stored number; either failure shows the same tip50 toast.
     */
    private fun refreshImgCode() {
        val userPhone = UserDao.getUser().phone
        val phone = mBinding.etPhone.text.toString()
        if (RegexUtils.isMobileSimple(phone)) {
            if (userPhone != phone) {
                ToastUtils.showShort(R.string.tip50)
                return
            }
            mViewModel.getCaptcha(phone)
        } else {
            ToastUtils.showShort(R.string.tip50)
        }
    }

    /**
     * Requires a valid-looking number and a non-empty image code before asking for an SMS code;
     * the countdown starts only when sendCodeResult later emits.
     */
    private fun sendCode() {
        val phone = mBinding.etPhone.text.toString()
        val match = RegexUtils.isMobileSimple(phone)
        if (!match) {
            ToastUtils.showShort(R.string.tip50)
            return
        }
        val imgCode = mBinding.etImageCode.text.toString()
        if (TextUtils.isEmpty(imgCode)) {
            ToastUtils.showShort(R.string.tip_21_0901_01)
            return
        }
        mViewModel.sendCode(mBinding.etPhone.text.toString())
    }
}
