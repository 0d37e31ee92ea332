/*
 * Checks the points page end to end against the local backend: a seeded reward table, a registered
 * and logged-in user, a sign-in click, then the records screen opened from that page. Each step
 * waits with await, whose lambda yields null until its condition holds. The test therefore moves
 * on only after the asynchronous network results reach the views.
 */
package lenovo.thinkplus.watch.health.view.user

import android.view.View
import android.widget.TextView
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import lenovo.thinkplus.watch.health.view.user.user.IntegrationRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntegrationActivityTest : AccountTest() {

    /** Signing in adds the day's score, closes signing for the day, and the records page shows the sign-in */
    @Test
    fun signInAddsItsScoreAndARecord() {
        // Day 1 is worth 1 point, so the first sign-in is expected to show a score of 1 and a +1
        // record.
        server.put("signRewards", listOf(mapOf("day" to 1, "score" to 1), mapOf("day" to 2, "score" to 2)))
        registered("13800000141", "abc12345")
        assertNull(logIn("13800000141", "abc12345"))
        val activity = Robolectric.buildActivity(IntegrationActivity::class.java).setup().get()
        val binding = activity.mBinding
        await { binding.tvIntegralSgin.isEnabled.takeIf { it } }
        binding.tvIntegralSgin.performClick()
        await { binding.tvIntegral.text.toString().takeIf { it == "1" } }
        assertFalse(binding.tvIntegralSgin.isEnabled)

        binding.tvIntegrationRecord.performClick()
        val records = Robolectric.buildActivity(IntegrationRecordActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = records.mBinding.mRecyclerView
        await { list.adapter!!.itemCount.takeIf { it > 0 } }
        // A fixed 1080 by 1920 measure and layout makes the list create its visible rows; without
        // it getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals("+1", list.getChildAt(0).findViewById<TextView>(R.id.tv_num).text.toString())
    }
}
