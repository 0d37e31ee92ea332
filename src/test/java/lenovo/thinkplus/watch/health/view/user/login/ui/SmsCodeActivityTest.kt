/*
 * Checks the SMS-code screen in its forgot-password mode against the local backend; screen()
 * builds that mode from a title and a type extra. One test sends a real code and expects the
 * screen to finish with the account, the code and a non-empty third value. The other types a wrong
 * code and expects the server's message with the screen still open.
 */
package lenovo.thinkplus.watch.health.view.user.login.ui

import android.app.Activity
import android.content.Intent
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import lenovo.thinkplus.watch.health.view.user.login.SmsCodeEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SmsCodeActivityTest : AccountTest() {

    private fun screen(): SmsCodeActivity<*, *> = Robolectric.buildActivity(
        SmsCodeActivity::class.java,
        Intent().putExtra("title", "Forgot password").putExtra("type", SmsCodeEnum.TYPE_FORGET.type)
    ).setup().get()

    @Test
    fun theSentCodeHandsBackTheAccountCodeAndToken() {
        val phone = "13800000021"
        registered(phone, "abc12345")
        val activity = screen()
        activity.mBinding.etPhone.setText(phone)
        activity.mBinding.tvCode.performClick()
        // The backend keeps each sent code under its phone number; await waits until the code for
        // this number is there.
        val code = await { server.smsCodes[phone] }
        activity.mBinding.etCode.setText(code)
        assertTrue(activity.mBinding.btnNext.isEnabled)
        activity.mBinding.btnNext.performClick()
        await { activity.isFinishing.takeIf { it } }
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(phone, result.getStringExtra("account"))
        assertEquals(code, result.getStringExtra("code"))
        // For param_6 only presence is checked: any non-empty value passes.
        assertFalse(result.getStringExtra("param_6").isNullOrEmpty())
    }

    @Test
    fun aWrongCodeShowsTheServerMessageAndStays() {
        val phone = "13800000022"
        val code = smsCode(phone)
        val activity = screen()
        activity.mBinding.etPhone.setText(phone)
        // The wrong code is picked to differ from the real one: 111111 when the real code is
        // 000000, else 000000.
        activity.mBinding.etCode.setText(if (code == "000000") "111111" else "000000")
        activity.mBinding.btnNext.performClick()
        assertEquals("wrong verification code", await { ShadowToast.getTextOfLatestToast() })
        assertFalse(activity.isFinishing)
    }
}
