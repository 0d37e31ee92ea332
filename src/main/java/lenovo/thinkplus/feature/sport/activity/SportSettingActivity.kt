/*
 * One switch mirrors BroadcastManager's broadcast setting. It is read once when the page opens and
 * written back on every change, so nothing is left to save on leaving.
 */
package lenovo.thinkplus.feature.sport.activity

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.feature.sport.databinding.ActivitySportSettingBinding
import lenovo.thinkplus.feature.sport.manager.BroadcastManager

/**
 * Sport settings: the voice broadcast during a session, on or off (kept by BroadcastManager).
 */
class SportSettingActivity : BaseActivity<BaseViewModel, ActivitySportSettingBinding>() {

    override fun initViews() {
        mBinding.titleBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {}
        })
        // The switch is set before the listener is attached, so loading the stored value does not
        // write it back.
        mBinding.swBroadcast.isChecked = BroadcastManager.getBroadcastFrequencySwitch()
        mBinding.swBroadcast.setOnCheckedChangeListener { _, checked ->
            BroadcastManager.saveBroadcastFrequencySwitch(checked)
        }
    }
}
