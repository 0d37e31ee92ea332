/*
 * Runs phone-number registration: the user types a number and an SMS code, requests the code, then
 * verifies it before moving on to set a password. Text watchers and the agreement checkbox call
 * setLoginView to gate the next button, while sendCode and verification go through the view model
 * and come back through the observers in addObserve. A successful code request starts a 60-second
 * countdown that locks the resend button, and a verification result opens SetPwdActivity with the
 * entered account and code. Every way back leads explicitly to LoginActivity.
 */
package lenovo.thinkplus.watch.health.view.user.login.ui

import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.common.network.host.H5Host
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.commonui.TextWatcherAdapter
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.h5.H5Config
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ActivityRegBinding
import lenovo.thinkplus.watch.health.view.user.login.viewmodel.RegisterViewModel
import lenovo.thinkplus.watch.health.view.user.user.SelectCountryActivity

class RegisterActivity : BaseActivity<RegisterViewModel, ActivityRegBinding>() {

    private var locationCountryModel: BasicResponse.CountryModel? = null

    /**
     * Registered as a field so the launcher exists before the activity starts; the region picker
     * row launches it.
     */
    private val selectCountryActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val data = it.data
                val model: BasicResponse.CountryModel =
                    data?.getSerializableExtra("param_2") as BasicResponse.CountryModel
            }
        }


    override fun initViews() {
        // The region row is hidden and the account field set to phone input, so setLoginView
        // validates with the mobile rule.
        mBinding.rlRegion.visibility = View.GONE
        mBinding.etPhone.setHint(R.string.login_shoujihaoma)
        mBinding.etPhone.inputType = InputType.TYPE_CLASS_PHONE
        //切换成登录
        SpanUtils.with(mBinding.btnLogin)
            .append(getString(R.string.login_have_account))
            .appendLine(getString(R.string.login_go_login))
            .setForegroundColor(resources.getColor(R.color.color_3DBB77))
            .create()
        // Builds the agreement tip with two green clickable spans, each opening its protocol page
        // in the H5 service.
        SpanUtils.with(mBinding.tvTip)
            .append(getString(R.string.login_protocol_tip))
            .append(getString(R.string.tip69))//用户协议
            .setClickSpan(resources.getColor(R.color.color_3DBB77), false) {
                ServiceManager.getH5Service().open(
                    getContext(),
                    H5Config.Builder().setTitle(getString(R.string.protocol_yonghuxieyi))
                        .setUrl(H5Host.getUserProtocolUrl()).build()
                )
            }
            .append(getString(R.string.tip70))
            .append(getString(R.string.tip71))//隐私政策
            .setClickSpan(resources.getColor(R.color.color_3DBB77), false) {
                ServiceManager.getH5Service().open(
                    getContext(),
                    H5Config.Builder().setTitle(getString(R.string.protocol_yinsizhengce))
                        .setUrl(H5Host.getPrivacyProtocolUrl()).build()
                )
            }.create()
        // Transparent highlight so tapping a protocol link leaves no colored background on the
        // span.
        mBinding.tvTip.highlightColor = resources.getColor(android.R.color.transparent)
        initListener()
    }

    /**
     * Sixty-second countdown ticking each second; it keeps the resend button disabled and shows
     * the remaining seconds.
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(1000 * 60, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            mBinding.tvCode.visibility = View.VISIBLE
            // Integer division drops the fraction, e.g. 42700 ms left shows "42 S".
            val seconds = (millisUntilFinished / 1000).toInt()
            val text = "$seconds S"
            mBinding.tvCode.text = text
            mBinding.tvCode.isEnabled = false
        }

        // Restores the send-code label and re-enables the button for another request.
        override fun onFinish() {
            mBinding.tvCode.text = getString(R.string.registered_fasongyanzhengma)
            mBinding.tvCode.isEnabled = true

        }
    }

    override fun onDestroy() {
        // Stops pending ticks so they no longer write to the binding after the activity is gone.
        countDownTimer.cancel()
        super.onDestroy()
    }

    /**
     * Always opens LoginActivity and closes this screen instead of popping the back stack; the
     * title bar back and the login link also land here.
     */
    override fun onBackPressed() {
        startActivity(Intent(this,LoginActivity::class.java))
        finish()
    }

    private fun initListener() {
        mBinding.topBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                onBackPressed()
            }

            override fun onClickMenu() {
            }
        })
        mBinding.btnLogin.setOnClickListener {
            onBackPressed()
        }

        mBinding.etPhone.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                // Spaces are stripped and the field rewritten, which fires this watcher again; the
                // second pass finds no space, so it stops there. The caret is moved to the end.
                if (s.toString().contains(" ")) {
                    //去掉输入中的空格
                    val resultString = s.toString().replace(" ", "")
                    mBinding.etPhone.setText(resultString)
                    mBinding.etPhone.setSelection(resultString.length)
                }
                setLoginView()
            }
        })
        mBinding.etCode.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                setLoginView()
            }
        })
        mBinding.tvCode.setOnClickListener {
            // A code is requested only for a number passing the simple mobile check; the button is
            // swapped for a spinner until sendCodeResult arrives.
            if (RegexUtils.isMobileSimple(mBinding.etPhone.text.toString())) {
                mBinding.tvCode.visibility = View.GONE
                mBinding.smallPb.visibility = View.VISIBLE
                mViewModel.sendCode(mBinding.etPhone.text.toString())
            } else {
                ToastUtils.showToast(getString(R.string.tip50))
            }
        }

        mBinding.cbOk.setOnCheckedChangeListener { _, _ ->
            setLoginView()
        }
        mBinding.btnNext.setOnClickListener {
            // Clicks within 1000 ms of the last accepted one on this button are dropped.
            if (!DebouncingUtils.isValid(mBinding.btnNext, 1000L)) return@setOnClickListener
            next()
        }

        //选择区域列表
        mBinding.rlRegion.setOnClickListener {
            // Passes the located country as param_1 and any earlier choice stored in the row's tag
            // as param_2.
            val intent = Intent(this, SelectCountryActivity::class.java)
            if (locationCountryModel != null) {
                intent.putExtra("param_1", locationCountryModel)
            }
            if (mBinding.rlRegion.tag != null) {
                val countryModel = mBinding.rlRegion.tag as BasicResponse.CountryModel
                intent.putExtra(
                    "param_2",
                    countryModel
                )
            }
            selectCountryActivityResultLauncher.launch(intent)
        }
    }


    override fun addObserve() {
        //发送验证码结果
        mViewModel.sendCodeResult.observe(this) {
            mBinding.smallPb.visibility = View.GONE
            if (TextUtils.isEmpty(it)) {
                countDownTimer.start()
            } else {
                ToastUtils.showToast(it)
                mBinding.tvCode.visibility = View.VISIBLE
            }
        }
        //验证后跳转注册
        mViewModel.verificationResult.observe(this) {
            // Any verification result moves on to SetPwdActivity with the account, the code and a
            // param_1 of 22, then closes this screen.
            startActivity(
                Intent(this, SetPwdActivity::class.java)
                    .putExtra("account", mBinding.etPhone.text.toString())
                    .putExtra("code", mBinding.etCode.text.toString())
                    .putExtra("param_1", 22)
            )
            finish()
        }

        mViewModel.countryModelData.observe(this) {
            // Null location results are ignored, keeping the last known country.
            if (it != null) {
                locationCountryModel = it
            }
        }
    }

    /**
     * Enables next only when the account fits the rule for the current input type (mobile or
     * email) and the code is not empty; the agreement checkbox is checked later, in next.
     */
    private fun setLoginView() {
        val account = mBinding.etPhone.text.toString()
        val code = mBinding.etCode.text.toString()
        if (mBinding.etPhone.inputType == InputType.TYPE_CLASS_PHONE) {
            if (!RegexUtils.isMobileSimple(account) || TextUtils.isEmpty(code)) {
                mBinding.btnNext.isEnabled = false
                return
            }
        } else {
            if (!RegexUtils.isEmail(account) || TextUtils.isEmpty(code)) {
                mBinding.btnNext.isEnabled = false
                return
            }
        }

        mBinding.btnNext.isEnabled = true
    }

    private fun next() {
        // With the agreement unchecked, a toast and a shake of the agreement row replace the
        // request.
        if (!mBinding.cbOk.isChecked) {
            ToastUtils.showToast(getString(R.string.privacy_check_tip))
            mBinding.llAgreement.startAnimation(
                AnimationUtils.loadAnimation(
                    this,
                    R.anim.translate_checkbox_shake
                )
            )
            return
        }
        // Sends the phone and code for verification; the outcome comes back through
        // verificationResult.
        mViewModel.verification(
            mBinding.etPhone.text.toString(),
            mBinding.etCode.text.toString()
        )
    }

}
