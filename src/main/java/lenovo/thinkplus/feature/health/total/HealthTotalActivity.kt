/*
 * Hosts HealthTotalFragment under an "all data" title for the type passed in "type", which
 * defaults to 10000. startHealthTotalActivity launches it with that extra.
 */
package lenovo.thinkplus.feature.health.total

import android.content.Context
import android.content.Intent
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.ActivityHealthTotalBinding

/** All data of one health type (extra "type"): hosts HealthTotalFragment. */
class HealthTotalActivity : BaseActivity<NoViewModel, ActivityHealthTotalBinding>() {
    override fun initViews() {
        mBinding.mTopBar.setTitle(getString(R.string.all_data))
        mBinding.mTopBar.setCallBack { finish() }
        // After recreation the restored fragment already sits in flContainer, so a second one is
        // not added.
        if (supportFragmentManager.findFragmentById(R.id.flContainer) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.flContainer, HealthTotalFragment.newInstance(intent.getIntExtra("type", 10000)))
                .commit()
        }
    }

    companion object {
        fun startHealthTotalActivity(context: Context, type: Int) {
            context.startActivity(Intent(context, HealthTotalActivity::class.java).putExtra("type", type))
        }
    }
}
