/*
 * Runs the sport screens against the real database and service wiring under Robolectric. A phone
 * run is fed simulated GPS fixes and then finished. A watch-started run is followed and then
 * synced again to check for duplicates. A list screen is read for one sport type. Each test starts
 * from an empty sport table, a fixed uid and no bound sport service.
 */
package lenovo.thinkplus.feature.sport.activity

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.commponent.module.data.SportConfig
import lenovo.thinkplus.commponent.module.data.SportData
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.feature.sport.R
import lenovo.thinkplus.stubs.watch.WatchLink
import lenovo.thinkplus.feature.sport.manager.SportServiceManger
import lenovo.thinkplus.module.data.DatabaseManager
import lenovo.thinkplus.start.BoundServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SportActivityTest {

    /**
     * Runs before each test. It removes stored sessions, sets the uid the data layer works under
     * and unbinds any sport service left from an earlier test.
     */
    @Before
    fun clear() {
        DatabaseManager.instance.sportDao.deleteAllSport()
        HiDataManager.setUid("7")
        SportServiceManger.unBindSportService()
    }

    /** A run fed three GPS fixes, 30 s apart, is stored on Finish with their distance and its duration. */
    @Test
    fun phoneSportFollowsLocations() {
        val app = RuntimeEnvironment.getApplication()
        BoundServices.install()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Opening the activity with type 256 starts a session. The query below finds it stored as
        // unfinished before any location arrives.
        val activity = Robolectric.buildActivity(SportActivity::class.java, Intent().putExtra("type", 256)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The callback assigns into this variable, and the assertion reads it straight after,
        // which relies on the callback having run by then.
        var unfinished: List<SportData> = emptyList()
        HiDataManager.requestUncompletedData(BaseCallback { _, t -> unfinished = t })
        assertEquals(listOf(256), unfinished.map { it.type })

        // 0.001 degree of latitude apart: 111 m each step
        for (i in 0..2) {
            shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 39.9 + i * 0.001; longitude = 116.4
                // Each fix carries both the wall-clock time and the elapsed-realtime stamp of the
                // moment it is sent.
                time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            // Moving the main looper clock 30 s after each fix gives three 30 s steps, the 90 s
            // checked below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        }
        // Two 111 m steps add up to 222 m, which is shown as 0.22 km.
        assertEquals("0.22 km", activity.findViewById<TextView>(R.id.tv_distance).text.toString())
        activity.findViewById<TextView>(R.id.tv_finish).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        HiDataManager.requestUncompletedData(BaseCallback { _, t -> unfinished = t })
        // After Finish the session is no longer unfinished. It is stored once, with 222 m, 90 s
        // and one segment holding the three fixes.
        assertTrue(unfinished.isEmpty())
        val done = runBlocking { HiDataManager.querySportData(SportConfig.Builder(256, 0, Long.MAX_VALUE).build()) }.single()
        assertEquals(222, done.distance)
        assertEquals(90, done.duration)
        assertEquals(3, done.mLocationList.single().statisticsList.size)
        assertTrue(activity.isFinishing)
    }

    /** A sport the watch started and the phone followed is stored once: the watch's own record of it is not added by the next sync. */
    @Test
    fun followedWatchSportIsStoredOnce() {
        // A connected watch, the data analyzer and the bound services are all needed for the
        // watch's record to be synced in afterwards.
        val watch = WatchLink.connect()
        ServiceManager.analyzerInit()
        BoundServices.install()
        val activity = Robolectric.buildActivity(SportActivity::class.java,
            Intent().putExtra("type", 259).putExtra("param_1", false).putExtra("param_2", true)).setup().get()
        // 600 s pass on the main looper, which becomes the phone session's duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(600))
        activity.findViewById<TextView>(R.id.tv_finish).performClick()
        val phone = runBlocking { HiDataManager.querySportData(SportConfig.Builder(259, 0, Long.MAX_VALUE).build()) }.single()

        // the watch's record of the same walk: type 259 (0x0103), started 2 s before the phone
        val start = phone.startTime - 2
        // The record is laid out as two type bytes, then four bytes of start time with the most
        // significant byte first (shifts of 24, 16, 8 and 0), then a JSON summary.
        watch.records += byteArrayOf(0x01, 0x03) + ByteArray(4) { (start shr (24 - 8 * it)).toByte() } +
            "{\"duration\":602,\"distance\":900,\"step\":1200,\"kcal\":40}".toByteArray()
        ServiceManager.getDeviceService().syncData()
        shadowOf(Looper.getMainLooper()).idle()

        val stored = runBlocking { HiDataManager.querySportData(SportConfig.Builder(259, 0, Long.MAX_VALUE).build()) }
        // One row remains after the sync. It carries the watch's mac and the phone's 600 s, not
        // the watch's 602 s, so the synced record was not stored as a second session.
        assertEquals(listOf(watch.mac to 600), stored.map { it.mac to it.duration })
        ServiceManager.getDeviceService().disconnectDevice()
    }

    /** The sport list shows the stored sessions of its type, newest first. */
    @Test
    fun listShowsTheStoredSessionsOfItsType() {
        HiDataManager.saveSportData(SportData(type = 256, startTime = 1_700_000_000L, distance = 5230), true)
        HiDataManager.saveSportData(SportData(type = 256, startTime = 1_700_090_000L, distance = 3000), true)
        // This type 258 session has the largest distance, but it must not appear in the type 256
        // list.
        HiDataManager.saveSportData(SportData(type = 258, startTime = 1_700_050_000L, distance = 9000), true)

        val activity = Robolectric.buildActivity(SportListActivity::class.java, Intent().putExtra("type", 256)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The RecyclerView creates view holders only after measure and layout, and
        // findViewHolderForAdapterPosition returns null without them.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Row 0 shows 3000 m as "3.00 km". This is the session that started at 1_700_090_000, the
        // later of the two, so the list is sorted newest first.
        assertEquals("3.00 km", first.findViewById<TextView>(R.id.tv_value).text.toString())
    }
}
