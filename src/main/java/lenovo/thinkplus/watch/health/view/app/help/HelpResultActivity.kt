/*
 * Shows the issue code passed in the launching intent's "issueCode" extra and lets the user copy
 * it with a tap. The title bar's back button uses normal back handling, and its menu button opens
 * MyFeedbackActivity.
 */
package lenovo.thinkplus.watch.health.view.app.help

import com.blankj.utilcode.util.ClipboardUtils
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ActivityHelpResultBinding

class HelpResultActivity : BaseActivity<BaseViewModel, ActivityHelpResultBinding>() {
    override fun initViews() {
        super.initViews()
        mBinding.mTopBar.setCallBack(object : MyTitleBar.OnTopBarCallBack{
            override fun onClickBack() {
                onBackPressed()
            }

            override fun onClickMenu() {
                Navigator.start(context, MyFeedbackActivity::class.java)
            }

        })
        // The same string is shown in the view and copied to the clipboard, so both always match.
        val issueCode = intent.getStringExtra("issueCode")
        mBinding.issueCode.text = issueCode
        mBinding.ivCvFeedback.setOnClickListener {
            // Copies the code and confirms with a toast.
            ClipboardUtils.copyText(issueCode)
            ToastUtils.showToast(getString(R.string.device_tip_2004))
        }
    }
}
