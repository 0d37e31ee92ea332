/*
 * Takes a redemption code and sends it with the exchange type to DialExchangeViewModel. A false
 * result shows a failure toast and keeps the screen open; true shows success, sets RESULT_OK and
 * closes.
 */
package lenovo.thinkplus.feature.user.exchangeCode

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.feature.user.R
import lenovo.thinkplus.feature.user.databinding.ActivityDialExchangeBinding

/**
 * 兑换码（extra exchange_type：1 表盘，2 会员）：输入兑换码提交，兑换成功返回 RESULT_OK
 */
class DialExchangeActivity : BaseActivity<DialExchangeViewModel, ActivityDialExchangeBinding>() {

    /**
     * Exchange type sent with the code; it stays 1 when the launching intent has no exchange_type
     * extra.
     */
    private var mType = 1

    override fun initData() {
        super.initData()
        mType = intent.getIntExtra("exchange_type", 1)
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        mBinding.tvExchange.setOnClickListener {
            val code = mBinding.etCode.text.toString().trim()
            // Input that is blank or only whitespace is rejected here, before any request is made.
            if (code.isEmpty()) {
                ToastUtils.showToast(getString(R.string.exchange_code_empty))
                return@setOnClickListener
            }
            mViewModel.exchange(code, mType)
        }
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.exchangeData.observe(this) {
            if (!it) {
                ToastUtils.showToast(getString(R.string.exchange_code_fail))
                return@observe
            }
            ToastUtils.showToast(getString(R.string.exchange_code_success))
            setResult(RESULT_OK)
            finish()
        }
    }
}
