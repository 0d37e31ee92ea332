/*
 * Hosts one session summary: the SportData passed in the intent is given to a SportTrailFragment
 * placed in fl_content.
 */
package lenovo.thinkplus.feature.sport.activity

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.commponent.module.data.SportData
import lenovo.thinkplus.feature.sport.R
import lenovo.thinkplus.feature.sport.databinding.ActivitySportDetailBinding
import lenovo.thinkplus.feature.sport.framgent.SportTrailFragment

/** The summary of one session (extra "sportData"), shown by SportTrailFragment. */
class SportDetailActivity : BaseActivity<BaseViewModel, ActivitySportDetailBinding>() {

    override fun initViews() {
        // After a recreation the fragment manager already holds the restored fragment, so a second
        // one is not added.
        if (supportFragmentManager.findFragmentById(R.id.fl_content) != null) return
        val fragment = SportTrailFragment()
        // The extra is required; without it the cast of null fails.
        fragment.sportData = intent.getSerializableExtra("sportData") as SportData
        // commitNow attaches the fragment at once rather than on a later pass.
        supportFragmentManager.beginTransaction().add(R.id.fl_content, fragment).commitNow()
    }
}
