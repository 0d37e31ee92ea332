package lenovo.thinkplus.feature.health.warning

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.common.network.BaseObserver
import lenovo.thinkplus.common.network.net.UserNet
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commponent.module.health.HealthWarningListener
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.ActivityHealthTextBinding

/**
 * The health-guard service while not opened (extra "openType", the stored state): what it does and
 * an "open" button; once the server opens it, the stored state is refreshed and the page closes.
 */
class HealthWarningServiceUnOpenActivity : BaseActivity<NoViewModel, ActivityHealthTextBinding>() {
    override fun initViews() {
        mBinding.titleBar.setTitle(getString(R.string.health_warning_about))
        mBinding.titleBar.setCallBack { finish() }
        mBinding.tvContent.setText(R.string.health_warning_about_text)
        mBinding.btnAction.visibility = View.VISIBLE
        mBinding.btnAction.setText(R.string.health_warning_open)
        mBinding.btnAction.setOnClickListener {
            UserNet().openHealthWarning(object : BaseObserver<Any>() {
                override fun onSuccess(data: Any) {
                    lifecycleScope.launch {
                        HealthWarningListener.checkLastWarningDataWarning()
                        finish()
                    }
                }

                override fun onFail(code: Int, msg: String) {
                    ToastUtils.showToast(msg)
                }
            })
        }
    }
}
