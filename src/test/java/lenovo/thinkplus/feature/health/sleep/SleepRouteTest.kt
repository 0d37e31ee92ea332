package lenovo.thinkplus.feature.health.sleep

import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SleepRouteTest {

    /** In the running app (routes loaded by MyApp), the home sleep card's path opens the sleep history */
    @Test
    fun sleepPathOpensTheSleepHistory() {
        // The context is passed, so the start reaches this test's application whichever one ARouter kept.
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/health/sleep").navigation(app)

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SleepActivity::class.java.name, intent.component!!.className)
        assertFalse(Robolectric.buildActivity(SleepActivity::class.java, intent).setup().get().isFinishing)
    }
}
