/*
 * Checks the back button of MyTitleBar. While a callback is set, a click goes only to the callback
 * and the activity stays open. Once the callback is cleared with null, a click finishes the host
 * activity.
 */
package lenovo.thinkplus.commonui

import android.app.Activity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyTitleBarTest {

    @Test
    fun backFinishesTheActivityUnlessACallbackTakesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bar = MyTitleBar(activity)
        activity.setContentView(bar)

        var backs = 0
        bar.setCallBack { backs++ }
        bar.ivBack.performClick()
        assertTrue(backs == 1 && !activity.isFinishing)

        // Clearing with null brings back the default behaviour, so backs stays at 1.
        bar.setCallBack(null)
        bar.ivBack.performClick()
        assertTrue(activity.isFinishing && backs == 1)
    }
}
