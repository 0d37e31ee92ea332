/*
 * Counts down on the main thread before a session. tick shows 3, 2 and 1 one second apart, then
 * opens SportActivity with all of this intent's extras and closes.
 */
package lenovo.thinkplus.feature.sport.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.feature.sport.databinding.ActivitySportGoBinding

/**
 * The 3-2-1 countdown before a sport started from the app; then the session (SportActivity) opens
 * with the same extras ("type", "param_1").
 */
class SportGoActivity : BaseActivity<BaseViewModel, ActivitySportGoBinding>() {

    private val handler = Handler(Looper.getMainLooper())
    private var count = 3

    private val tick = object : Runnable {
        override fun run() {
            // Trace: 3 shows at once, 2 after 1 s and 1 after 2 s, leaving count at 0, so the
            // session opens after 3 s.
            if (count == 0) {
                startActivity(Intent(this@SportGoActivity, SportActivity::class.java).putExtras(intent))
                finish()
                return
            }
            mBinding.tvCount.text = count.toString()
            count--
            handler.postDelayed(this, 1000)
        }
    }

    override fun initViews() {
        handler.post(tick)
    }

    override fun onDestroy() {
        // Leaving during the countdown drops the pending tick, so no session is opened.
        handler.removeCallbacks(tick)
        super.onDestroy()
    }
}
