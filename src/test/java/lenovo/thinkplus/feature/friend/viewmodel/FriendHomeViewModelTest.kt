/*
 * Checks that `FriendHomeViewModel.requestFriendBasic`, called after a login, posts the friend
 * list held by the local server, compared by user ID and name.
 */
package lenovo.thinkplus.feature.friend.viewmodel

import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FriendHomeViewModelTest : AccountTest() {

    @Test
    fun theFriendStripListsTheFriendsTheServerKeeps() {
        // The ID is put as the Int 10002 and is expected back as the Long 10002L.
        server.put("friends", listOf(mapOf("userId" to 10002, "userName" to "Bob", "locationTimestamp" to 1L)))
        registered("13800000091", "abc12345")
        assertNull(logIn("13800000091", "abc12345"))
        val viewModel = FriendHomeViewModel()
        viewModel.requestFriendBasic()
        // Waits until the LiveData holds a value, since the request completes asynchronously.
        val friends = await { viewModel.friendHomeLiveData.value }
        assertEquals(listOf(10002L to "Bob"), friends.map { it.userId to it.userName })
    }
}
