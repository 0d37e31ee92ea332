/*
 * Shows a CommonBottomTipDialog in a real activity and clicks its accept button. The click must
 * reach the callback's onSuccess exactly once and dismiss the dialog.
 */
package lenovo.thinkplus.commonui.dialog

import android.app.Activity
import android.widget.TextView
import lenovo.thinkplus.commonui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonBottomTipDialogTest {

    @Test
    fun theSecondButtonClosesTheSheetAndAccepts() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The array gives the two button labels in order, so the second one, Open, is expected on
        // tv_success.
        val dialog = CommonBottomTipDialog(activity, "GPS", "Turn on GPS?", arrayOf("Later", "Open"))
        val answers = mutableListOf<String>()
        dialog.setCallBack(object : CommonBottomTipDialog.OnCommonBottomTipDialogCallBack {
            override fun onSuccess() { answers += "success" }
            override fun onFail() { answers += "fail" }
        })
        dialog.show()

        val accept = dialog.findViewById<TextView>(R.id.tv_success)
        assertEquals("Open", accept.text.toString())
        accept.performClick()

        // A single "success" with no "fail" shows that only onSuccess ran, and it ran once.
        assertEquals(listOf("success"), answers)
        assertFalse(dialog.isShowing)
    }
}
