package lenovo.thinkplus.feature.device.navi

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.feature.device.databinding.ActivityBmapNavigationBinding

/**
 * Baidu-map navigation mirrored to the watch. The Baidu Map SDK is not here, so the screen only
 * says navigation is not available.
 */
class BMapNavigationActivity : BaseActivity<BaseViewModel, ActivityBmapNavigationBinding>() {

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
    }
}
