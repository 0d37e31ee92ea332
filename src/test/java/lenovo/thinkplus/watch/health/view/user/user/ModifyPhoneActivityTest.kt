/*
 * Checks the two-step phone change: the stored number is verified with its picture and SMS codes,
 * then the new number is bound. Every code is read from the backend replacement by number. At the
 * end the new number is checked in the result intent, in UserDao, and by logging in with it and
 * the unchanged password.
 */
package lenovo.thinkplus.watch.health.view.user.user

import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ModifyPhoneActivityTest : AccountTest() {

    @Test
    fun verifyTheOldNumberThenBindTheNewOne() {
        val old = "13800000041"
        val new = "13800000042"
        registered(old, "abc12345")
        assertNull(logIn(old, "abc12345"))
        val activity = Robolectric.buildActivity(ModifyPhoneActivity::class.java).setup().get()
        val b = activity.mBinding
        // step 1: the stored number, its picture code and SMS code
        b.etPhone.setText(old)
        // The click asks the backend for a picture code for the typed number; await then reads it
        // once it is stored.
        b.tvImgCode.performClick()
        b.etImageCode.setText(await { server.captchas[old] })
        b.tvCode.performClick()
        b.etCode.setText(await { server.smsCodes[old] })
        b.btnNext.performClick()
        // step 2 asks for the new number and starts with a new picture code, asked for with the stored number
        await { b.etPhone.text.isEmpty().takeIf { it && server.captchas[old] != null } }
        assertEquals(activity.getString(R.string.modify_phone_new_hint), b.etPhone.hint.toString())
        b.etPhone.setText(new)
        b.etImageCode.setText(server.captchas[old])
        b.tvCode.performClick()
        b.etCode.setText(await { server.smsCodes[new] })
        b.btnNext.performClick()
        await { activity.isFinishing.takeIf { it } }
        assertEquals(new, shadowOf(activity).resultIntent.getStringExtra("phone"))
        assertEquals(new, UserDao.getUser()!!.phone)
        assertNull(logIn(new, "abc12345"))
    }
}
