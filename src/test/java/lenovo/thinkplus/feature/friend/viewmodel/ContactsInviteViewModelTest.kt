/*
 * Checks that the contact invite list marks each phone contact by whether its number is registered
 * and whether it is already a friend. A stub `ContentProvider` registered under the contacts
 * authority returns three fixed rows. Three accounts are registered, one of them is made a friend
 * on the server, and the third logs in. The friend home data is loaded through `FriendHomeManager`
 * before `ContactsInviteViewModel` builds its list, which is compared by name and state.
 */
package lenovo.thinkplus.feature.friend.viewmodel

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.blankj.utilcode.util.Utils
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.network.entity.friend.FriendHomeBean
import lenovo.thinkplus.commponent.module.friends.FriendHomeManager
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContactsInviteViewModelTest : AccountTest() {

    /** The phone's contacts: one row per number. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * The projection, selection and sort arguments are ignored, so every query returns the
         * same three rows in this order.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER)).apply {
                // Zed's number belongs to no registered account.
                addRow(arrayOf("3", "Zed", "5550100"))
                addRow(arrayOf("1", "Bob", "13800000092"))
                // Carol is registered but is not put in the server's friend list.
                addRow(arrayOf("2", "Carol", "13800000093"))
            }
        /**
         * The remaining provider methods return fixed empty results; the test only reads.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun contactsShowWhoIsRegisteredAndWhoIsAlreadyAFriend() {
        Utils.init(RuntimeEnvironment.getApplication()) // as MyApp does
        // Registering the stub under the contacts authority lets contact queries made through the
        // application's content resolver reach it.
        Robolectric.setupContentProvider(Contacts::class.java, "com.android.contacts")
        registered("13800000092", "abc12345")
        registered("13800000093", "abc12345")
        registered("13800000091", "abc12345")
        // Bob's real user ID is read from the server so that the friend entry matches his account.
        val bob = server.accounts.getValue("13800000092").userId.toLong()
        server.put("friends", listOf(mapOf("userId" to bob, "userName" to "Bob")))
        assertNull(logIn("13800000091", "abc12345"))
        var friends: FriendHomeBean? = null
        // `await` below waits until this callback has stored the friend home data, so the view
        // model only runs after that load.
        FriendHomeManager.instance.getFriendHomeBean(object : BaseCallback<FriendHomeBean> {
            override fun callback(code: Int, t: FriendHomeBean) { friends = t }
        })
        await { friends }

        val viewModel = ContactsInviteViewModel()
        viewModel.getContactInviteList()
        val rows = await { viewModel.contactListData.value }
        // The expected order Bob, Carol, Zed differs from the provider's order of Zed, Bob, Carol;
        // the states are 2 for the friend, 1 for the registered contact and 0 for neither.
        assertEquals(listOf("Bob" to 2, "Carol" to 1, "Zed" to 0), rows.map { it.localUserName to it.state })
        // The registered contact's `nickName` is expected to equal her account's phone number.
        assertEquals("13800000093", rows[1].nickName)
    }
}
