/*
 * Checks that the relay activity, started with a task extra, sends the user on to the page that
 * task belongs to and then closes itself. The intent is built by hand so the activity gets the
 * extra a real launch would carry, and Robolectric records the activity it starts instead of
 * running it.
 */
package lenovo.thinkplus.watch.health.view

import android.content.Intent
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.commponent.module.ap.AP_TASK_FIRST_BREATHE
import lenovo.thinkplus.commponent.module.ap.ApTaskModule
import lenovo.thinkplus.feature.health.fatigue.activity.BreathTrainListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class TransferPageActivityTest {

    @Test
    fun aTaskIsRelayedToItsPageAndTheRelayCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TransferPageActivity::class.java)
            .putExtra("task", ApTaskModule(AP_TASK_FIRST_BREATHE))
        // setup() drives create, start and resume, so by the time get() returns the relay has
        // already started its target and asked to finish.
        val activity = Robolectric.buildActivity(TransferPageActivity::class.java, intent).setup().get()
        assertEquals(BreathTrainListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
