package lenovo.thinkplus.feature.device.connect

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.ble.natives.AesNativeClass
import lenovo.thinkplus.common.EventMgr
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.network.LocalBackendTest
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.DeviceInfoDao
import lenovo.thinkplus.common.utils.AppPath
import lenovo.thinkplus.commponent.module.tts.RecordAudioUtil
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.start.BoundServices
import lenovo.thinkplus.stubs.watch.WatchLink
import lenovo.thinkplus.watch.health.view.device.home.DeviceHomeFragment
import lenovo.thinkplus.watch.health.view.user.login.viewmodel.RegisterViewModel
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DeviceConnectActivityTest : LocalBackendTest() {

    @After
    fun tearDown() {
        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The add-watch screen lists the watch its scan finds; connecting it binds it as the current watch, on the server too */
    @Test
    fun scannedWatchIsListedAndConnectingBindsIt() {
        Utils.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        val watch = WatchLink.install()
        val register = RegisterViewModel()
        register.sendCode("13900000017")
        await { register.sendCodeResult.value }
        register.register("13900000017", "abc12345", server.smsCodes.getValue("13900000017"))
        assertTrue(await { register.registerResult.value })
        CacheManager.saveString("aesKey", AesNativeClass().aesKey)
        CacheManager.saveString("signKey", AesNativeClass().signKey)
        server.put("products", listOf(mapOf("bleName" to watch.name, "supportList" to listOf(13, 177))))
        val activity = Robolectric.buildActivity(DeviceConnectActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_scan_device)
        // The name list is read off the main thread before the scan starts.
        val end = System.currentTimeMillis() + 5000
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.device_scan_connect).performClick()
        await { activity.isFinishing.takeIf { it } }

        assertEquals(listOf(13, 177), DeviceDao.getDevice(watch.mac)!!.supportList)
        assertEquals(watch.mac, server.accounts.getValue("13900000017").devices.single()["mac"])
        assertEquals(watch.mac, DeviceDao.getLastDeviceMac())
        assertEquals(watch.name, DeviceDao.getDevice(watch.mac)!!.name)
        assertNotNull(DeviceInfoDao.getDeviceInfoModel(watch.mac))
    }

    /** A watch added by scan has the device service bound at once, with no return to the foreground: its recording lands */
    @Test
    fun addedWatchRecordsWithoutForeground() {
        Utils.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        BoundServices.install()
        DeviceManager.getInstance().mBinder = null // the app started with no stored watch: nothing bound the service
        val watch = WatchLink.install()
        val activity = addScanned(watch.mac)

        RecordAudioUtil.startRecord(1, activity, BaseCallback { _, _ -> })
        shadowOf(Looper.getMainLooper()).idle()
        RecordAudioUtil.stopRecord()
        shadowOf(Looper.getMainLooper()).idle()
        assertArrayEquals(watch.recordAudio, File("${AppPath.getVoicePath()}/record/encode.pcm").readBytes())
    }

    /** A watch's first connect, once the watch is stored, gets what a stored watch's connect gets: the device tab asks its dial list */
    @Test
    fun addedWatchIsAskedItsDialsOnFirstConnect() {
        Utils.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        val tab = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        tab.supportFragmentManager.beginTransaction().add(android.R.id.content, DeviceHomeFragment()).commitNow()
        val dials = mutableListOf<List<String>>()
        EventMgr.getAddUserDialEvent().subscribe(this) { dials += it }
        addScanned(WatchLink.install().mac)
        shadowOf(Looper.getMainLooper()).idle()

        EventMgr.getAddUserDialEvent().unsubscribe(this)
        assertEquals(listOf("1", "7"), dials.firstOrNull())
    }

    /** The watch's mac, as a scanned QR code gives it, is handed to the add-watch screen, which closes once the watch is bound */
    private fun addScanned(mac: String): DeviceConnectActivity {
        CacheManager.saveString("aesKey", AesNativeClass().aesKey)
        CacheManager.saveString("signKey", AesNativeClass().signKey)
        val activity = Robolectric.buildActivity(DeviceConnectActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DeviceConnectActivity::class.java).putExtra("mac", mac)).setup().get()
        await { activity.isFinishing.takeIf { it } }
        return activity
    }
}
