/*
 * Checks that `FriendHomeActivity`, once a user is logged in, lists the friends served by the
 * local backend and shows the first friend's name selected.
 */
package lenovo.thinkplus.feature.friend.activity

import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FriendHomeActivityTest : AccountTest() {

    /** The strip lists the server's friends and the first one is shown selected */
    @Test
    fun firstFriendIsShownSelected() {
        // The friend list is put on the server before the account registers and logs in.
        server.put("friends", listOf(mapOf("userId" to 10003, "userName" to "Carol"), mapOf("userId" to 10004, "userName" to "Dan")))
        registered("13800000093", "abc12345")
        logIn("13800000093", "abc12345")
        val activity = Robolectric.buildActivity(FriendHomeActivity::class.java).setup().get()
        await { activity.mBinding.tvFriendName.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("Carol", activity.mBinding.tvFriendName.text.toString())
        // Two friends give three items, so the strip holds one item more than the friend list.
        assertEquals(3, activity.mBinding.rvFriendHead.adapter!!.itemCount)
    }
}
