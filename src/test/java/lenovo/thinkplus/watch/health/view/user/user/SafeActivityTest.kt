/*
 * Follows the change-password path from the account-security screen. That screen starts the
 * SMS-code screen for a result, the result is handed back, and the password screen it leads to
 * sets a new password. Each screen is built from the intent its predecessor started, since the
 * test plays the framework's part between them.
 */
package lenovo.thinkplus.watch.health.view.user.user

import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import lenovo.thinkplus.watch.health.view.user.login.ui.SmsCodeActivity
import lenovo.thinkplus.watch.health.view.user.login.ui.UpdatePwdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SafeActivityTest : AccountTest() {

    /** Account & security → change password: the phone verified by SMS, then a new password that logs in */
    @Test
    fun changeThePasswordThenLogInWithTheNewOne() {
        val phone = "13800000051"
        registered(phone, "abc12345")
        assertNull(logIn(phone, "abc12345"))
        val safe = Robolectric.buildActivity(SafeActivity::class.java).setup().get()
        safe.mBinding.btnUpdatePwd.performClick()
        // The SMS screen is started for a result, so its intent is taken from the for-result
        // queue.
        val request = shadowOf(safe).nextStartedActivityForResult.intent
        val sms = Robolectric.buildActivity(SmsCodeActivity::class.java, request).setup().get()
        sms.mBinding.etPhone.setText(phone)
        sms.mBinding.tvCode.performClick()
        sms.mBinding.etCode.setText(await { server.smsCodes[phone] })
        sms.mBinding.btnNext.performClick()
        await { sms.isFinishing.takeIf { it } }
        // receiveResult passes the SMS screen's result code and intent back to the security
        // screen, which is then expected to start UpdatePwdActivity.
        shadowOf(safe).receiveResult(request, shadowOf(sms).resultCode, shadowOf(sms).resultIntent)

        val next = shadowOf(safe).nextStartedActivity
        assertEquals(UpdatePwdActivity::class.java.name, next.component!!.className)
        val update = Robolectric.buildActivity(UpdatePwdActivity::class.java, next).setup().get()
        // On success the screen logs out and relaunches the app, which ends the process: the test reads the result itself.
        update.mViewModel.updatePwdResult.removeObservers(update)
        update.mBinding.etPassword.setText("new12345")
        update.mBinding.etPassword2.setText("new12345")
        update.mBinding.btnOk.performClick()
        // With its observers gone, the result is read straight from the LiveData.
        await { update.mViewModel.updatePwdResult.value }
        assertNull(logIn(phone, "new12345"))
    }
}
