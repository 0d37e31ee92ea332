/*
 * Registers a user through the backend's SMS code, binds one watch to that account on the server,
 * then runs the app's consent start and config setup. It then waits until the bound watch's MAC
 * has become the stored current device.
 */
package lenovo.thinkplus.watch

import android.app.Activity
import lenovo.thinkplus.common.network.LocalBackendTest
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.watch.health.view.user.login.viewmodel.RegisterViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppLauncherTest : LocalBackendTest() {

    /** After consent the app takes its keys and stores the signed-in user's devices; the first becomes the current one. */
    @Test
    fun startAfterConsentStoresTheUsersDevices() {
        val phone = "13900000003"
        val register = RegisterViewModel()
        register.sendCode(phone)
        await { register.sendCodeResult.value }
        // The code is read from what the local server recorded for this phone, so sendCode must
        // have finished before this line.
        register.register(phone, "abc12345", server.smsCodes.getValue(phone))
        assertTrue(await { register.registerResult.value })
        server.bindDevice(phone, mapOf("mac" to "AA:BB:CC:DD:EE:01", "bluetoothName" to "W1"))

        AppLauncher.onAgreeStart(Robolectric.buildActivity(Activity::class.java).setup().get())
        AppLauncher.configInit()

        // takeIf turns the empty MAC into null, so the block yields null until the device list has
        // been stored.
        assertEquals("AA:BB:CC:DD:EE:01", await { DeviceDao.getLastDeviceMac().takeIf { it.isNotEmpty() } })
    }
}
