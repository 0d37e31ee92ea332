/*
 * Shows a screen with one switch bound to the cached boolean "weartfit_adSet", reading it on open
 * and saving user toggles.
 */
package lenovo.thinkplus.watch.health.view.user.user

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.watch.health.databinding.ActivityAdSetBinding

class AdSetActivity :BaseActivity<BaseViewModel,ActivityAdSetBinding>(){
    override fun initViews() {
        mBinding.myTitleBar.setCallBack{
            this@AdSetActivity.finish()
        }
        val isad=CacheManager.getBoolean("weartfit_adSet",false)
        // Set before the listener is attached, so loading the stored value never triggers a save.
        mBinding.switchAd.isChecked=isad

        mBinding.switchAd.setOnCheckedChangeListener { buttonView, isChecked ->
            // Only persist changes made by the user, not programmatic ones
            if (!buttonView.isPressed){
                return@setOnCheckedChangeListener
            }
            // Each user toggle is written straight away, with no confirm step.
            CacheManager.saveBoolean("weartfit_adSet",isChecked)
        }
    }
}
