/*
 * Drives the privacy-consent screen through its outcomes. Agreeing on both pages finishes with
 * RESULT_OK, and declining finishes with RESULT_CANCELED. The agreement link in the consent text
 * opens the H5 page, which loads the user-agreement address with its title, and keeps both after
 * being recreated. Each test builds a fresh activity with setup(), so only the application carries
 * over between tests. The link tests call the first ClickableSpan's onClick directly, so they
 * never have to find the span's offset on screen.
 */
package lenovo.thinkplus.watch.health.view.app

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import org.robolectric.RuntimeEnvironment
import lenovo.thinkplus.common.network.host.H5Host
import lenovo.thinkplus.module.h5.H5Activity
import lenovo.thinkplus.watch.health.MyApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacyPermissionActivityTest {

    @Test
    fun agreeingOnBothPagesReturnsOk() {
        // The screen depends on the application class, so a wrong application setup fails here
        // with a plain message rather than later with a less clear one.
        assertTrue(RuntimeEnvironment.getApplication() is MyApp)
        val activity = Robolectric.buildActivity(PrivacyPermissionActivity::class.java).setup().get()
        // The order matters: ture agrees on the first page and tvKnow confirms on the second, and
        // the OK result is expected only after both.
        activity.mBinding.ture.performClick()
        activity.mBinding.tvKnow.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun decliningFinishesWithoutOk() {
        val activity = Robolectric.buildActivity(PrivacyPermissionActivity::class.java).setup().get()
        activity.mBinding.cancel.performClick()
        assertTrue(activity.isFinishing)
        // RESULT_CANCELED is also what an activity returns when it finishes without setting a
        // result, so this check holds whether or not decline sets it explicitly.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun agreementLinkOpensTheAgreementInTheH5Page() {
        val activity = Robolectric.buildActivity(PrivacyPermissionActivity::class.java).setup().get()
        val text = activity.mBinding.agreeContent.text as Spanned
        // Index 0 is taken to be the agreement link; if a span is added ahead of it in the consent
        // text, these tests open a different page.
        text.getSpans(0, text.length, ClickableSpan::class.java)[0].onClick(activity.mBinding.agreeContent)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(H5Activity::class.java.name, started.component!!.className)
        // The captured intent is fed into a real H5Activity, so only its extras decide which
        // address is loaded and which title is shown.
        val h5 = Robolectric.buildActivity(H5Activity::class.java, started).setup().get()
        assertEquals(H5Host.getUserProtocolUrl(), shadowOf(h5.mBinding.webView).lastLoadedUrl)
        assertEquals("User Agreement", h5.mBinding.titleBar.tvTitle.text.toString())
    }

    @Test
    fun agreementPageKeepsItsAddressWhenTurned() {
        val activity = Robolectric.buildActivity(PrivacyPermissionActivity::class.java).setup().get()
        val text = activity.mBinding.agreeContent.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java)[0].onClick(activity.mBinding.agreeContent)
        // recreate() destroys and rebuilds the page as a rotation would, so the address and title
        // must survive from the intent or saved state, not just from the first onCreate.
        val h5 = Robolectric.buildActivity(H5Activity::class.java, shadowOf(activity).nextStartedActivity).setup().recreate().get()
        assertEquals(H5Host.getUserProtocolUrl(), shadowOf(h5.mBinding.webView).lastLoadedUrl)
        assertEquals("User Agreement", h5.mBinding.titleBar.tvTitle.text.toString())
    }
}
