/*
 * Sends press and release events into RecordTouchHelper and records each (action, type) pair
 * passed to its callback. A release near the press point and a release far above the top edge are
 * expected to report different types.
 */
package lenovo.thinkplus.commonui.utils

import android.app.Activity
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecordTouchHelperTest {

    @Test
    fun releasingOnTheButtonSendsAndAfterSlidingOffCancels() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = mutableListOf<Pair<Int, Int>>()
        val helper = RecordTouchHelper(activity) { action, type -> calls += action to type }
        // Every event is passed with the same two sizes, 200 and 100, so only the touch position
        // changes between presses.
        fun touch(action: Int, x: Float, y: Float) =
            helper.handlerInput(MotionEvent.obtain(0, 0, action, x, y, 0), 200, 100)

        touch(MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(MotionEvent.ACTION_UP, 60f, 40f)
        touch(MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(MotionEvent.ACTION_UP, 60f, -80f)

        // The first number of each pair is the MotionEvent action: ACTION_DOWN is 0 and ACTION_UP
        // is 1. The second is the type: a release at y 40 gives 0, and a release at y -80, above
        // the top, gives 2.
        assertEquals(listOf(0 to 0, 1 to 0, 0 to 0, 1 to 2), calls)
    }
}
