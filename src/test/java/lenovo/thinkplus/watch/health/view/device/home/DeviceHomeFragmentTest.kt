/*
 * Tests the device tab fragment, hosted in a bare FragmentActivity, with a WatchLink stub watch
 * and, where needed, LocalBackendTest's backend. It covers four cases: a stored watch listed as
 * connected, a server-bound watch reconnected from its row, an unpaired audio link raising a
 * banner and a pairing dialog, and a connect-time dial list clearing downloaded dial files. Some
 * tests connect the watch before the fragment exists and others after, and their checks rely on
 * that order. DeviceManager is disconnected and the looper idled after each test.
 */
package lenovo.thinkplus.watch.health.view.device.home

import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.io.File
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.ble.natives.AesNativeClass
import com.blankj.utilcode.util.Utils
import lenovo.thinkplus.common.network.LocalBackendTest
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.model.DeviceModel
import lenovo.thinkplus.feature.device.setting.clock.ClockActivity
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.stubs.watch.WatchLink
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.view.user.login.viewmodel.RegisterViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.provider.Settings
import lenovo.thinkplus.common.storage.DeviceInfoDao
import lenovo.thinkplus.common.storage.model.DeviceInfoModel
import lenovo.thinkplus.commonui.dialog.CommonBottomTipDialog
import lenovo.thinkplus.watch.health.databinding.FragmentDeviceHomeBinding

@RunWith(RobolectricTestRunner::class)
class DeviceHomeFragmentTest : LocalBackendTest() {

    @After
    fun tearDown() {
        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The device tab lists the bound watch, connected */
    @Test
    fun boundWatchIsListedConnected() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        ARouter.init(app)
        val watch = WatchLink.install()
        DeviceDao.addDevice(listOf(DeviceModel().apply { mac = watch.mac; name = watch.name; bluetoothName = watch.name }))
        DeviceDao.saveLastDeviceMac(watch.mac)
        // The watch is connected before the fragment exists, so the tab reads the connected state
        // when it is created instead of reacting to a connect event.
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        shadowOf(Looper.getMainLooper()).idle()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = DeviceHomeFragment()
        // commitNow attaches the fragment and creates its view synchronously into the activity's
        // content root, so the list exists as soon as this line returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_device)
        val adapter = list.adapter!!
        // The row is created and bound by hand, so the adapter's binding runs without the list
        // being measured; position 0 is the only stored watch.
        val holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0))
        @Suppress("UNCHECKED_CAST")
        (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, 0)
        assertEquals(watch.name, holder.itemView.findViewById<TextView>(R.id.tvName).text.toString())
        // The status text must read as connected, which shows the tab saw the connection made
        // above.
        assertEquals(app.getString(R.string.device_yilianjie), holder.itemView.findViewById<TextView>(R.id.tv_ble).text.toString())
    }

    /** A watch bound on the server and reconnected from its row opens the alarm list */
    @Test
    fun reconnectedServerBoundWatchOpensAlarms() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        ARouter.init(app)
        // Bluetooth LE is declared present, so the connect path is not stopped by a
        // missing-feature check.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val watch = WatchLink.install()
        val phone = "13900000016"
        val register = RegisterViewModel()
        // The local backend keeps the codes it sends in smsCodes; each step is awaited because
        // both calls finish asynchronously.
        register.sendCode(phone)
        await { register.sendCodeResult.value }
        register.register(phone, "abc12345", server.smsCodes.getValue(phone))
        assertTrue(await { register.registerResult.value })
        CacheManager.saveString("aesKey", AesNativeClass().aesKey)
        // The watch is bound only on the server, so the local DeviceDao learns of it only when the
        // fragment loads, which the await below waits for.
        server.bindDevice(phone, mapOf("mac" to watch.mac, "name" to watch.name, "bluetoothName" to watch.name))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = DeviceHomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        await { DeviceDao.getDevice(watch.mac) }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_device)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // The row's connect button, not the row itself, starts the reconnect; await then polls
        // until DeviceManager reports this mac as connected.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_connect).performClick()
        await { DeviceManager.getInstance().isConnected(watch.mac).takeIf { it } }

        // The alarm page is built only after the reconnect and must not finish itself straight
        // away.
        val clock = Robolectric.buildActivity(ClockActivity::class.java).setup().get()
        assertFalse(clock.isFinishing)
    }

    /** The watch reports an audio link not yet paired: the banner shows, and its Next opens the pairing dialog */
    @Test
    fun unpairedWatchAudioOpensThePairingDialog() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        ARouter.init(app)
        // notification access granted, so the notification banner leaves room for the audio one
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", app.packageName + "/.Listener")
        // the device tab is up before the watch is known, so nothing connects it before the tab listens
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = DeviceHomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val watch = WatchLink.install()
        DeviceDao.addDevice(listOf(DeviceModel().apply { mac = watch.mac; name = watch.name; bluetoothName = watch.name }))
        DeviceDao.saveLastDeviceMac(watch.mac)
        DeviceInfoDao.save(DeviceInfoModel().apply { mac = watch.mac })
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        shadowOf(Looper.getMainLooper()).idle()

        val banner = FragmentDeviceHomeBinding.bind(fragment.requireView()).audioNotifyView
        assertEquals(View.VISIBLE, banner.visibility)
        banner.findViewById<View>(R.id.notify_confirm).performClick()
        // The cast also requires the latest dialog to be a CommonBottomTipDialog; any other dialog
        // fails with a ClassCastException.
        assertEquals(true, (ShadowDialog.getLatestDialog() as CommonBottomTipDialog).isShowing)
    }

    /** The dial list the watch answers when it connects: the download cache of the dials it holds is cleared */
    @Test
    fun watchDialListClearsTheirDownloads() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        ARouter.init(app)
        // Two dial files are seeded in the download cache before the fragment and the watch exist.
        val dials = File(app.cacheDir, "dial").apply { mkdirs() }
        listOf("1.bin", "3.bin").forEach { File(dials, it).writeText(it) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As in the audio test, the fragment is attached before the watch connects, so the tab is
        // listening when the dial list arrives.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DeviceHomeFragment()).commitNow()
        val watch = WatchLink.install()
        DeviceDao.addDevice(listOf(DeviceModel().apply { mac = watch.mac; name = watch.name; bluetoothName = watch.name }))
        DeviceDao.saveLastDeviceMac(watch.mac)
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        shadowOf(Looper.getMainLooper()).idle()

        // Only 3.bin may remain, so 1.bin is the download of a dial in the list the stub watch
        // sends on connect, and 3.bin is not.
        assertEquals(listOf("3.bin"), dials.list()!!.toList())
    }
}
