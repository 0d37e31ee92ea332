/*
 * Routes the sleep-music entry by "param_1", which defaults to 1. Type 2 forwards to the collected
 * tracks and closes itself. Any other value shows a titled page holding one SleepMusicListFragment
 * of that type.
 */
package lenovo.thinkplus.feature.health.sleep

import android.content.Intent
import android.os.Bundle
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.ActivitySleepMusicBinding
import lenovo.thinkplus.feature.health.fatigue.activity.MyCollectTabActivity

/**
 * Route /health/sleepMusic: "param_1" 0 white noise, 1 soothing music (a SleepMusicListFragment of
 * that type), 2 the collected tracks (MyCollectTabActivity, given "from", the calling page).
 */
class SleepMusicActivity : BaseActivity<NoViewModel, ActivitySleepMusicBinding>() {

    override fun initViews(savedInstanceState: Bundle?) {
        val type = intent.getIntExtra("param_1", 1)
        // Finishing right after startActivity keeps this page off the back stack, so leaving the
        // collection returns to the caller. "from" defaults to 0.
        if (type == 2) {
            startActivity(Intent(this, MyCollectTabActivity::class.java).putExtra("from", intent.getIntExtra("from", 0)))
            finish()
            return
        }
        // Every value other than 0 gets the soothing-music title.
        mBinding.titleBar.setTitle(getString(if (type == 0) R.string.health_white_noise else R.string.health_sleep_music))
        mBinding.titleBar.setCallBack { finish() }
        // Only on first creation: after recreation the fragment manager restores the list, and
        // adding again would stack a second one.
        if (savedInstanceState == null) {
            val fragment = SleepMusicListFragment().apply {
                arguments = Bundle().apply {
                    // Category -1 and the chosen typeId are what the fragment's list request
                    // receives.
                    putInt("musicCategoryId", -1)
                    putInt("typeId", type)
                }
            }
            supportFragmentManager.beginTransaction().add(R.id.container, fragment).commit()
        }
    }
}
