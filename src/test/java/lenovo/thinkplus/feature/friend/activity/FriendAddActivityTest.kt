/*
 * Runs the add-friend flow end to end. Two accounts are registered on the local server and the
 * first one logs in. The last item of the friend home strip opens `FriendAddActivity`, where the
 * second account is searched by user ID and added. A fresh friend home then has to show that
 * account's nickname. The RecyclerViews are measured and laid out by hand so that their child
 * views exist before they are clicked.
 */
package lenovo.thinkplus.feature.friend.activity

import android.view.View
import android.widget.TextView
import lenovo.thinkplus.feature.friend.R
import lenovo.thinkplus.feature.friend.adapter.FriendByIdAdapter
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FriendAddActivityTest : AccountTest() {

    /** From the friend home's add entry: a user found by ID and added appears on the friend home */
    @Test
    fun aFriendAddedByIdAppearsOnTheFriendHome() {
        registered("13800000145", "abc12345")
        registered("13800000146", "abc12345")
        // The nickname set on the server profile is the name asserted on the friend home at the
        // end.
        server.accounts.getValue("13800000146").profile["nickname"] = "Bea"
        // A null result from `logIn` is treated as a successful login.
        assertNull(logIn("13800000145", "abc12345"))
        val home = Robolectric.buildActivity(FriendHomeActivity::class.java).setup().get()
        val strip = home.mBinding.rvFriendHead
        await { strip.adapter!!.itemCount.takeIf { it > 0 } }
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        strip.layout(0, 0, 1080, 400)
        // The last adapter position is taken as the add entry, and the activity it starts is built
        // next.
        strip.findViewHolderForAdapterPosition(strip.adapter!!.itemCount - 1)!!.itemView.performClick()

        // Building from the intent the home started keeps any extras that intent carries.
        val add = Robolectric.buildActivity(FriendAddActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        add.mBinding.etUserId.setText(server.accounts.getValue("13800000146").userId)
        add.mBinding.tvSearch.performClick()
        val list = add.mBinding.rvResult
        await { list.adapter!!.itemCount.takeIf { it > 0 } }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The first result row's status view is clicked to send the add.
        list.getChildAt(0).findViewById<TextView>(R.id.tvStatus).performClick()
        // Waits until the first result's status becomes 1, which the test takes as added.
        await { (list.adapter as FriendByIdAdapter).data.firstOrNull()?.status?.takeIf { it == 1 } }

        // A new home instance loads the friend list again after the add.
        val again = Robolectric.buildActivity(FriendHomeActivity::class.java).setup().get()
        await { again.mBinding.tvFriendName.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("Bea", again.mBinding.tvFriendName.text.toString())
    }
}
