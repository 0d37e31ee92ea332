/*
 * Checks that an unpaid guard purchase leaves the health-warning service closed. One guard package
 * is seeded and the open screen waits for it; then the buy dialog and the pay-type dialog are
 * clicked through. The test expects a cancelled-payment toast, with the open state 0 both locally
 * in HealthWarningDao and on the backend.
 */
package lenovo.thinkplus.watch.health.view.warning

import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.runBlocking
import lenovo.thinkplus.common.network.entity.healthwarning.HealthWaring
import lenovo.thinkplus.common.storage.HealthWarningDao
import lenovo.thinkplus.commonui.dialog.PayTypeDialog
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HealthWarningServiceOpenActivityTest : AccountTest() {

    @Test
    fun anUnpaidGuardPurchaseLeavesTheServiceClosed() {
        ARouter.init(RuntimeEnvironment.getApplication())
        server.put("guardPackages", listOf(mapOf("id" to "7", "guardNumbers" to 10, "androidMembersPriceCn" to 9.9, "androidPriceCn" to 19.9)))
        registered("13800000061", "abc12345")
        assertNull(logIn("13800000061", "abc12345"))
        val activity = Robolectric.buildActivity(HealthWarningServiceOpenActivity::class.java).setup().get()
        // Waits until the package info has loaded, so the click comes after the seeded package is
        // in the view model.
        await { activity.mViewModel.guardPackageInfoData.value }
        activity.mBinding.tvAddGuardianCount.performClick()
        // The cast fails if the latest dialog is not the buy dialog.
        val buy = ShadowDialog.getLatestDialog() as HealthWarningBuyDialog
        // a user who is not a member buys at the regular price, paying with Alipay
        buy.findViewById<android.view.View>(lenovo.thinkplus.watch.health.R.id.tv_buy_now1).performClick()
        val pay = ShadowDialog.getLatestDialog() as PayTypeDialog
        pay.findViewById<android.view.View>(lenovo.thinkplus.watch.health.R.id.tv_ali_pay).performClick()
        assertEquals("Payment cancelled", await { ShadowToast.getTextOfLatestToast() })
        assertEquals(0, HealthWarningDao.openState())
        // The request time is the current Unix time in seconds, passed as a string.
        val guard = runBlocking { api.apiGuard.getHealthWarning(HealthWaring((System.currentTimeMillis() / 1000).toString(), "en")) }.data
        assertEquals(0, guard.state)
    }
}
