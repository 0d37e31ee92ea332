/*
 * Redeems a membership exchange code through the exchange screen and confirms the result on the
 * server. The code is placed on the local backend, a user is registered and signed in, and the
 * code is entered and submitted. The test then checks the activity result and the account's VIP
 * flag.
 */
package lenovo.thinkplus.feature.user.exchangeCode

import android.app.Activity
import android.content.Intent
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialExchangeActivityTest : AccountTest() {

    /** A membership code is redeemed once: the screen returns RESULT_OK and the account is a member */
    @Test
    fun membershipCodeMakesTheAccountAMember() {
        // The code's type 2 matches the exchange_type extra passed to the screen below.
        server.put("exchangeCodes", listOf(mapOf("code" to "VIP-2024", "type" to 2)))
        registered("13800000094", "abc12345")
        // Unlike the other account tests, the value logIn returns is not checked here.
        logIn("13800000094", "abc12345")
        val intent = Intent(RuntimeEnvironment.getApplication(), DialExchangeActivity::class.java).putExtra("exchange_type", 2)
        val activity = Robolectric.buildActivity(DialExchangeActivity::class.java, intent).setup().get()
        activity.mBinding.etCode.setText("VIP-2024")
        activity.mBinding.tvExchange.performClick()
        // The screen finishes only after the server has answered, so the test waits for that
        // before reading the result.
        await { activity.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The account's info is read back from the server through the app's own API client, with
        // "0" as the argument. isVip 1 shows that the redemption reached the account.
        assertEquals(1, runBlocking { RetrofitManager.getInstance().apiUser.getUserInfo("0") }.data!!.isVip)
    }
}
