/*
 * Signs up and in against AccountTest's local backend, fills and submits the feedback form, and
 * checks that the result page gets the issue number the backend stored. The number is read back
 * through the history API, which ties the form, the upload and the navigation together.
 */
package lenovo.thinkplus.watch.health.view.app.help

import kotlinx.coroutines.runBlocking
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditHelpActivityTest : AccountTest() {

    @Test
    fun submittedFeedbackGetsAnIssueNumberShownOnTheResultPage() {
        registered("13800000081", "abc12345")
        // A null result from logIn is taken as a successful sign-in.
        assertNull(logIn("13800000081", "abc12345"))
        val activity = Robolectric.buildActivity(EditHelpActivity::class.java).setup().get()
        activity.mBinding.tvType.text = "App problem"
        activity.mBinding.etContent.setText("the sync stops")
        activity.mBinding.checkBoxLog.isChecked = true
        activity.mBinding.tvSubmit.performClick()
        // Submission completes asynchronously; takeIf turns false into null, so await keeps
        // polling until the activity is finishing.
        await { activity.isFinishing.takeIf { it } }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(HelpResultActivity::class.java.name, started.component!!.className)
        // single() also checks that this fresh account holds exactly one feedback entry.
        val history = runBlocking { api.apiUser.getHistoryFeedback(1, 10) }.data
        assertEquals(history.single().issueNo, started.getStringExtra("issueCode"))
    }
}
