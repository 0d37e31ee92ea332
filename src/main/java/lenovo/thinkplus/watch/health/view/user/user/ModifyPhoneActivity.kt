/*
 * Runs a two-stage phone-number change: the user first confirms the current number, then enters
 * and submits the new one. isVerify selects the stage, and btnNext and ivImage act on it. Both
 * stages use the same three fields and need an image captcha fetched for a phone number plus an
 * SMS code. Results come back through the view model's LiveData observers set up in addObserve. A
 * successful verification clears the form and switches the labels to the second stage. A
 * successful modification returns the new number to the caller.
 */
package lenovo.thinkplus.watch.health.view.user.user

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.View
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
     * True during the confirm-current-number stage. It becomes false only after verityPhoneResult
     * reports code 200.
     */
    private var isVerify = true

    /**
     * A 60 s countdown with 1 s ticks. The label shows whole seconds, truncated: 42 700 ms left
     * shows "42 S". tvCode stays disabled until onFinish or the verification success path
     * re-enables it.
     */
    private val countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            mBinding.tvCode.text = "${(millisUntilFinished / 1000).toInt()} S"
            mBinding.tvCode.isEnabled = false
        }

        override fun onFinish() {
            mBinding.tvCode.setText(R.string.registered_fasongyanzhengma)
            mBinding.tvCode.isEnabled = true
        }
    }

    override fun initViews() {
        super.initViews()
        isVerify = true
        mBinding.topBar.setCallBack {
            finish()
        }
        mBinding.etPhone.setInputType(InputType.TYPE_CLASS_PHONE)
        // All three watchers call setBtnView, so btnNext's enabled state follows every edit to any
        // field.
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
        showVerifyView()

        mBinding.btnNext.setOnClickListener {
            if (isVerify) {
                verity()
            } else modify()
        }
        mBinding.tvCode.setOnClickListener {
            sendCode()
        }
        mBinding.ivImage.setOnClickListener {
            // In the verify stage the entered number must match the stored one. In the modify
            // stage the captcha is fetched for the stored number with no check.
            if (isVerify) refreshImgCode() else getImgCode()
        }
        mBinding.tvImgCode.setOnClickListener {
            refreshImgCode()
        }
    }

    private fun showVerifyView() {
        mBinding.etPhone.hint = getString(R.string.modify_phone_old_hint)
        mBinding.modifyPhoneTip.text = getString(R.string.login_bind_phone_modify_tip, SafeUtils.mosaicPhone(UserDao.getUser()?.phone))
        mBinding.btnNext.text = getString(R.string.modify_phone_verify)
    }

    private fun showModifyView() {
        mBinding.etPhone.hint = getString(R.string.modify_phone_new_hint)
        mBinding.modifyPhoneTip.text = getString(R.string.modify_phone_new_tip)
        mBinding.btnNext.text = getString(R.string.safe_modify_phone)
    }

    private fun setBtnView() {
        // Checks only for non-empty text. Number format is checked in sendCode and refreshImgCode,
        // not here.
        mBinding.btnNext.isEnabled = (!TextUtils.isEmpty(mBinding.etPhone.text.toString())
                && !TextUtils.isEmpty(mBinding.etCode.text.toString())
                && !TextUtils.isEmpty(mBinding.etImageCode.text.toString()))
    }

    private fun modify() {
        // The stored phone must be non-null, or `!!` throws. It is sent as the old number
        // alongside the entered new one.
        val oldPhone = UserDao.getUser().phone!!
        val phone = mBinding.etPhone.text.toString()
        val imgCode = mBinding.etImageCode.text.toString()
        val msgCode = mBinding.etCode.text.toString()
        mViewModel.modifyPhone(oldPhone, phone, imgCode, msgCode)
    }

    private fun verity() {
        val phone = mBinding.etPhone.text.toString()
        val imgCode = mBinding.etImageCode.text.toString()
        val msgCode = mBinding.etCode.text.toString()
        mViewModel.verityPhone(phone, imgCode, msgCode)
    }

    override fun addObserve() {
        mViewModel.sendCodeResult.observe(this) {
            countDownTimer.start()
        }
        mViewModel.captchaResult.observe(this) {
            mBinding.tvImgCode.visibility = View.GONE
            mBinding.ivImage.visibility = View.VISIBLE
            mBinding.ivImage.setImageBitmap(it)
        }
        // Code 200 moves to the second stage. The other known codes each map to their own toast.
        mViewModel.verityPhoneResult.observe(this) {
            if (it.code == 200) {
                // isVerify is cleared before the simulated click, so ivImage's listener takes the
                // getImgCode branch and fetches a fresh captcha for the stored number.
                isVerify = false
                mBinding.etPhone.text.clear()
                mBinding.etImageCode.text.clear()
                mBinding.etCode.text.clear()
                mBinding.ivImage.callOnClick()

                // Stopping and resetting the timer lets an SMS be requested for the new number at
                // once, instead of waiting out the first countdown.
                countDownTimer.cancel()
                mBinding.tvCode.setText(R.string.registered_fasongyanzhengma)
                mBinding.tvCode.isEnabled = true


                showModifyView()
            } else if (it.code == 10004) {
                ToastUtils.showShort(getString(R.string.http_error_10004))
            } else if (it.code == 10002) {
                ToastUtils.showShort(getString(R.string.net_tip_captcha_timeout))
            } else if (it.code == 10003) {
                ToastUtils.showShort(getString(R.string.net_tip_captcha_error))
            } else {
                ToastUtils.showShort(getString(R.string.modify_phone_verify_fail))
            }
        }
        // On 200, the text still in etPhone (the new number) is returned as the "phone" extra with
        // RESULT_CANCELED before finishing.
        mViewModel.modifyPhoneResult.observe(this) {
            if (it.code == 200) {
                ToastUtils.showShort(getString(R.string.tip8))
                val phone = mBinding.etPhone.text.toString()
                this.setResult(RESULT_CANCELED, Intent().putExtra("phone", phone))
                finish()
            } else if (it.code == 10004) {
                ToastUtils.showShort(getString(R.string.http_error_10004))
            } else if (it.code == 10002) {
                ToastUtils.showShort(getString(R.string.net_tip_captcha_timeout))
            } else if (it.code == 10003) {
                ToastUtils.showShort(getString(R.string.net_tip_captcha_error))
            } else if (it.code == 10005 || it.code == 10006) {
                ToastUtils.showShort(getString(R.string.net_tip_phone_have))
            } else {
                ToastUtils.showShort(getString(R.string.ke_21_8_25_10))
            }
        }
    }

    override fun onDestroy() {
        // Cancelling here stops onTick and onFinish from writing to views after the activity is
        // destroyed.
        countDownTimer.cancel()
        super.onDestroy()
    }

    private fun getImgCode() {
        val phone = UserDao.getUser().phone!!
        mViewModel.getCaptcha(phone)
    }

    //获取图形验证码
    private fun refreshImgCode() {
        val userPhone = UserDao.getUser().phone
        val phoneNumber = mBinding.etPhone.text.toString()
        if (!RegexUtils.isMobileSimple(phoneNumber)) {
            ToastUtils.showShort(R.string.tip50)
            return
        }
        if (!userPhone.equals(phoneNumber)) {
            ToastUtils.showShort(R.string.tip50)
            return
        }
        mViewModel.getCaptcha(phoneNumber)
    }

    /**
     * Needs a number passing the simple mobile check and a non-empty image code. The countdown
     * starts only when sendCodeResult emits, not when the request is sent.
     */
    private fun sendCode() { //发送短信验证码
        if (!RegexUtils.isMobileSimple(mBinding.etPhone.text.toString())) {
            ToastUtils.showShort(R.string.tip50)
            return
        }
        if (TextUtils.isEmpty(mBinding.etImageCode.text.toString())) {
            ToastUtils.showShort(R.string.tip_21_0901_01)
            return
        }
        mViewModel.sendCode(mBinding.etPhone.text.toString())
    }
}
