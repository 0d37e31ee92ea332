package lenovo.thinkplus.feature.health.info

import android.view.View
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.ActivityHealthInfoBinding
import lenovo.thinkplus.feature.health.info.view.HeartInfoView
import lenovo.thinkplus.feature.health.info.view.RainbowInfoView
import lenovo.thinkplus.feature.health.info.view.StepInfoView
import lenovo.thinkplus.feature.health.info.view.StrengthInfoView
import lenovo.thinkplus.feature.health.info.view.TemperatureInfoView
import lenovo.thinkplus.feature.health.info.view.ValidInfoView
import lenovo.thinkplus.feature.health.info.view.WeightInfoView

/**
 * The explanation of one health type (extra "type"): steps 10000, heart rate 10001, temperature
 * 10007, weight 10011, the activity rings 20013, exercise intensity 20014, valid activity 20016.
 */
class HealthInfoActivity : BaseActivity<NoViewModel, ActivityHealthInfoBinding>() {
    override fun initViews() {
        mBinding.mTopBar.setTitle(getString(R.string.explain))
        mBinding.mTopBar.setCallBack { finish() }
        val view: View? = when (intent.getIntExtra("type", 10000)) {
            10000 -> StepInfoView(this)
            10001 -> HeartInfoView(this)
            10007 -> TemperatureInfoView(this)
            10011 -> WeightInfoView(this)
            20013 -> RainbowInfoView(this)
            20014 -> StrengthInfoView(this)
            20016 -> ValidInfoView(this)
            else -> null
        }
        view?.let { mBinding.llContent.addView(it) }
    }
}
