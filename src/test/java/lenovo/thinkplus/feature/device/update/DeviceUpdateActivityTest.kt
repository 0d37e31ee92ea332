/*
 * Drives the firmware update path under Robolectric against the local backend reached through
 * `server`. The first test connects a `WatchLink` watch through `DeviceManager` and serves random
 * firmware bytes with a list entry pointing at them. It then opens `DeviceUpdateActivity`, waits
 * for the update button and checks that the watch received exactly those bytes. The second test
 * registers the watch as the last known device and waits for its stored version. It then checks
 * that `DeviceHomeViewModel` first posts null and later posts a newer entry once the server lists
 * one. Both tests disconnect and drain the main looper at the end.
 */
package lenovo.thinkplus.feature.device.update

import android.os.Looper
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import kotlin.random.Random
import lenovo.thinkplus.common.network.LocalBackendTest
import lenovo.thinkplus.common.network.entity.device.DeviceUpdateModel
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.model.DeviceModel
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.stubs.watch.WatchLink
import lenovo.thinkplus.watch.health.view.device.home.DeviceHomeViewModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceUpdateActivityTest : LocalBackendTest() {

    /** A newer firmware on the server is offered, and Update downloads it and pushes it to the watch */
    @Test
    fun newerFirmwareIsPushedToTheWatch() {
        // Both libraries are initialised with the Robolectric application before the device
        // manager and the activity use them.
        Utils.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        val watch = WatchLink.install()
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        // Idling the main looper runs the callbacks posted by the connect call, so the watch is
        // connected before the activity is built.
        shadowOf(Looper.getMainLooper()).idle()
        // A fixed seed gives the same 5000 bytes on every run, so a failing comparison reproduces.
        val firmware = Random(5).nextBytes(5000)
        server.putFile("firmware/2.0.0.bin", firmware)
        // The entry's url points back at the file stored just above, so the update downloads from
        // the local server.
        server.put("firmware", listOf(mapOf("version" to "2.0.0", "url" to server.url() + "firmware/2.0.0.bin", "desc" to "fixes")))

        val activity = Robolectric.buildActivity(DeviceUpdateActivity::class.java).setup().get()
        // `await` keeps polling until the block is non-null, and `takeIf` gives null while the
        // button is hidden, so this waits until the check has offered the update.
        val button = await { activity.mBinding.btnUpdate.takeIf { it.visibility == View.VISIBLE } }
        button.performClick()
        // Comparing the whole byte array proves that the file pushed under `ota/2.0.0.bin` matches
        // the download byte for byte.
        assertArrayEquals(firmware, await { watch.files["ota/2.0.0.bin"] })

        // The disconnect is drained on the main looper so its callbacks run before the test ends.
        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The firmware check offers nothing to a watch already on the newest firmware for its model */
    @Test
    fun watchOnNewestFirmwareIsOfferedNoUpdate() {
        val watch = WatchLink.connect()
        // The watch is stored as a known device and as the last one, which ties the home model's
        // check to this mac.
        DeviceDao.addDevice(listOf(DeviceModel().apply { mac = watch.mac; bluetoothName = watch.name }))
        DeviceDao.saveLastDeviceMac(watch.mac)
        // Waits until a non-empty version has been stored under this mac's key.
        await { SPUtils.getInstance().getString("device_version_${watch.mac}").takeIf { it.isNotEmpty() } }
        // The other name carries the higher version 2.0.0, so a null answer shows that entries for
        // other names are ignored.
        server.put("firmware", listOf(mapOf("bleName" to "Other Watch", "version" to "2.0.0"), mapOf("bleName" to watch.name, "version" to "1.2.3")))
        val answers = mutableListOf<DeviceUpdateModel?>()
        val model = DeviceHomeViewModel()
        // `observeForever` needs no lifecycle owner and records every posted value, including
        // null.
        model.getUpdateLiveData().observeForever { answers.add(it) }

        model.checkUpdate()
        await { answers.takeIf { it.isNotEmpty() } }
        // Exactly one answer must arrive, and it must be null.
        assertEquals(listOf(null), answers)
        // the same check offers a newer one for the model
        server.put("firmware", listOf(mapOf("bleName" to watch.name, "version" to "1.3.0")))
        model.checkUpdate()
        // `getOrNull(1)` stays null until a second answer is posted, so `await` waits for the
        // second check.
        assertEquals("1.3.0", await { answers.getOrNull(1) }.version)

        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
