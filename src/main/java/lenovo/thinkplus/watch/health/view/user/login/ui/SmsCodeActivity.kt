/*
 * Collects a phone number and a verification code, requests the code and returns the verified
 * result to the caller. Text watchers on both fields drive setBtnView, so Next is enabled only
 * when neither field is empty. The send link calls sendCode, and its answer arrives through
 * sendCodeResult; on success a sixty-second countdown keeps the link disabled. Next calls
 * verification, and resultCallBack hands the token from verificationResult, together with the
 * entered values, back through setResult. Subclasses may override resultCallBack.
 */
package lenovo.thinkplus.watch.health.view.user.login.ui

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.View
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.RegexUtils
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commonui.TextWatcherAdapter
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ActivitySendSmsCodeBinding
import lenovo.thinkplus.watch.health.view.user.login.viewmodel.SmsCodeViewModel

open class SmsCodeActivity<T: BaseViewModel, V: ViewBinding>:
    BaseActivity<SmsCodeViewModel, ActivitySendSmsCodeBinding>(){

    private var title: String? = null
    private var type: String? = null
    private var isOver: Boolean = false

    override fun initData() {
        title = intent.getStringExtra("title")
        type = intent.getStringExtra("type")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so that onTick and onFinish no longer touch the views after the
        // activity is destroyed.
        countDownTimer.cancel()
    }
    override fun initViews() {
        mBinding.viewTitle.text = title
        mBinding.topBar.setCallBack {
            finish()
        }
        // When isOver is true the field asks for an email address; otherwise it uses the
        // phone-number hint and the phone keypad.
        mBinding.etPhone.setHint(if(isOver) R.string.login_dianziyouxiang else R.string.login_shoujihaoma)
        mBinding.etPhone.inputType = if(isOver) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS else InputType.TYPE_CLASS_PHONE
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

        mBinding.btnNext.setOnClickListener {
          next()
        }
        mBinding.tvCode.setOnClickListener {
            sendCode()
        }
    }

    private fun sendCode() {
        // Only numbers that pass isMobileSimple are sent. The link stays hidden and the spinner
        // stays visible until sendCodeResult arrives.
        if(RegexUtils.isMobileSimple(mBinding.etPhone.text.toString())) {
            mBinding.tvCode.visibility = View.GONE
            mBinding.smallPb.visibility = View.VISIBLE
            mViewModel.sendCode(mBinding.etPhone.text.toString())
        }else{
            ToastUtils.showToast(getString(R.string.tip50))
        }
    }

    private fun setBtnView() {
        val phone = mBinding.etPhone.text.toString()
        val code = mBinding.etCode.text.toString()
        mBinding.btnNext.isEnabled = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)
    }

    private fun next() {
        val phone = mBinding.etPhone.text.toString()
        val code = mBinding.etCode.text.toString()
        // Throws if the starting intent had no "type" extra.
        mViewModel.verification(phone, code, type!!)
    }


    /**
     * Counts down 60 seconds in 1-second ticks, and integer division drops the fraction: 45500 ms
     * left shows "45 S". onTick makes the link visible again after sendCode hid it, and keeps it
     * disabled until onFinish restores the label.
     */
    private val countDownTimer: CountDownTimer =  object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            mBinding.tvCode.visibility = View.VISIBLE
            mBinding.tvCode.text = (millisUntilFinished / 1000).toInt().toString() + " S"
            mBinding.tvCode.isEnabled = false
        }

        override fun onFinish() {
            mBinding.tvCode.setText(R.string.registered_fasongyanzhengma)
            mBinding.tvCode.isEnabled = true
        }
    }

    override fun addObserve() {
        // An empty result means the code was sent successfully
        mViewModel.sendCodeResult.observe(this) { result ->
            mBinding.smallPb.visibility = View.GONE
            if (TextUtils.isEmpty(result)) {
                countDownTimer.start()
            } else {
                // Restores the link that sendCode hid, so the user can request the code again.
                mBinding.tvCode.visibility = View.VISIBLE
                ToastUtils.showToast(result)
            }
        }

        mViewModel.verificationResult.observe(this) { token ->
            resultCallBack(token)
        }
    }

    open fun resultCallBack(token: String) {
        // These keys match the ones SetPwdActivity reads in initData, with the token under
        // "param_6".
        setResult(RESULT_OK, Intent()
            .putExtra("account", mBinding.etPhone.text.toString())
            .putExtra("code", mBinding.etCode.text.toString())
            .putExtra("type", type)
            .putExtra("param_6",token))
        finish()
    }

}
