/*
 * Gives the user two ways forward before sending feedback: collect the watch log through
 * HelpLogCollectResultActivity, or skip straight to the /appPage/help route. The top bar's back
 * action only closes this screen.
 */
package lenovo.thinkplus.watch.health.view.app.help

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.watch.health.databinding.ActivityHelpLogCollectBinding

/**
 * 意见反馈前的日志收集说明（手表已连接且支持功能 123 时由“我的”页打开）：
 * 收集 → HelpLogCollectResultActivity 取手表日志后进入反馈页；跳过 → 直接进入反馈页 /appPage/help
 */
class HelpLogCollectActivity : BaseActivity<BaseViewModel, ActivityHelpLogCollectBinding>() {

    override fun initViews() {
        mBinding.topBar.setCallBack { finish() }
        mBinding.btnCollect.setOnClickListener {
            Navigator.start(this, HelpLogCollectResultActivity::class.java)
            // Finishing after each navigation takes this screen off the back stack, so pressing
            // back on the next page does not return here.
            finish()
        }
        mBinding.btnSkip.setOnClickListener {
            Navigator.start(this, "/appPage/help")
            finish()
        }
    }
}
