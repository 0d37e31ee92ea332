/*
 * Checks that a device row built by MineDeviceAdapter shows the battery level a connected stub
 * watch reports. The WatchLink watch is given a battery value, connected through DeviceManager,
 * and the looper is idled so the report arrives before the row is bound. The adapter gets a
 * one-item list and a callback that ignores every click, and the row is created and bound by hand
 * under a RecyclerView parent.
 */
package lenovo.thinkplus.watch.health.view.device.home.adapter

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.stubs.watch.WatchLink
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.view.device.home.HomeDeviceItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MineDeviceAdapterTest {

    @After
    fun tearDown() {
        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The device tab's row of the connected watch shows the battery level the watch reported */
    @Test
    fun connectedWatchRowShowsReportedBattery() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        ARouter.init(app)
        val watch = WatchLink.install()
        // The battery is set before connecting, so the level the watch reports is 64.
        watch.battery = 64
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        // Idling delivers the connect and battery callbacks on the main thread before the row
        // reads them.
        shadowOf(Looper.getMainLooper()).idle()

        // The item carries the watch's mac and name, so the row can be matched to the connected
        // watch.
        val item = HomeDeviceItem.createDevice(watch.mac, watch.name, null)
        val adapter = MineDeviceAdapter(app, mutableListOf(item), object : MineDeviceAdapter.OnMineDeviceAdapterCallBack {
            override fun onClickDevice(item: HomeDeviceItem) {}
            override fun onClickConnect(item: HomeDeviceItem) {}
            override fun removeDevice(item: HomeDeviceItem) {}
        })
        // attached to its list as on the device tab (the row reads the list's context)
        val parent = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app) }
        // The adapter is set on its list before holders are created, as on the device tab.
        parent.adapter = adapter
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)

        // The row adds a percent sign to the level, so a reported 64 is shown as "64%".
        assertEquals("64%", holder.itemView.findViewById<TextView>(R.id.tv_battery).text.toString())
    }
}
