/*
 * Checks that Navigator.start, called with the application context, launches the given activity
 * class in a new task and carries the given bundle as extras.
 */
package lenovo.thinkplus.commponent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigatorTest {

    @Test
    fun classStartFromTheApplicationRunsInANewTaskWithTheBundle() {
        val app = RuntimeEnvironment.getApplication()
        Navigator.start(app, Activity::class.java, Bundle().apply { putInt("type", 3) })

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Activity::class.java.name, intent.component!!.className)
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as the application.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // The bundle's int arrives as an intent extra; the default 0 would show up if the bundle
        // were lost.
        assertEquals(3, intent.getIntExtra("type", 0))
    }
}
