/*
 * Pass-through screen that reads the model and task extras from its intent, forwards each extra of
 * the expected type to its jump handler, then finishes at once.
 */
package lenovo.thinkplus.watch.health.view

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.entity.opts.OptsJumpModel
import lenovo.thinkplus.commonui.databinding.ActivityEmptyBinding
import lenovo.thinkplus.commponent.module.ap.ApTaskModule
import lenovo.thinkplus.watch.health.ops.MIDJump

/**
 * 透传页面
 */
class TransferPageActivity : BaseActivity<BaseViewModel,ActivityEmptyBinding>() {

    override fun initData() {
        super.initData()
        val model = intent.getSerializableExtra("model")
        val task = intent.getSerializableExtra("task")
        // The two checks are independent: an intent with both extras runs both jumps, and a null
        // or wrongly typed extra is skipped.
        if(model is OptsJumpModel){
            MIDJump.advJump(context, model)
        }
        if(task is ApTaskModule){
            TaskNavigationManager.advJump(context, task)
        }
        finish()
    }
}
