/*
 * Shows a fixed title and text about the health-guard service; the title bar's back action closes
 * the page, and nothing else is read or stored.
 */
package lenovo.thinkplus.feature.health.warning

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.ActivityHealthTextBinding

/** What the health-guard service does. */
class HealthWarningServiceAboutActivity : BaseActivity<NoViewModel, ActivityHealthTextBinding>() {
    override fun initViews() {
        mBinding.titleBar.setTitle(getString(R.string.health_warning_about))
        mBinding.titleBar.setCallBack { finish() }
        mBinding.tvContent.setText(R.string.health_warning_about_text)
    }
}
