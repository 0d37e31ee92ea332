/*
 * Turns on the health guard from its not-yet-opened screen for a freshly registered, signed-in
 * account. It then checks that HealthWarningDao holds the open state and the contact number the
 * server returned.
 */
package lenovo.thinkplus.feature.health.warning

import lenovo.thinkplus.common.storage.HealthWarningDao
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HealthWarningServiceUnOpenActivityTest : AccountTest() {

    @Test
    fun openingTheGuardStoresTheServersNewState() {
        registered("13800000071", "abc12345")
        // The test expects logIn to return null for these credentials before it goes on.
        assertNull(logIn("13800000071", "abc12345"))
        // A new account starts with the guard closed, state 0.
        assertEquals(0, HealthWarningDao.openState())

        val activity = Robolectric.buildActivity(HealthWarningServiceUnOpenActivity::class.java).setup().get()
        activity.mBinding.btnAction.performClick()
        // The activity finishes only after the server has answered, so the checks below wait for
        // that.
        await { activity.isFinishing.takeIf { it } }
        assertEquals(1, HealthWarningDao.openState())
        // The stored contact number is the phone number the account registered with.
        assertEquals("13800000071", HealthWarningDao.getHealthWarningModel().contactNumber)
    }
}
