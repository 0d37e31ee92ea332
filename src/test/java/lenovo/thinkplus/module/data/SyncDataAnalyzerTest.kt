/*
 * Runs a whole watch sync in Robolectric. A record is queued on the watch, the device service
 * connects and syncs, and the analyzer started by ServiceManager.analyzerInit stores what arrives
 * so HiDataManager can query it. One test reads back a health record by type, time range and mac.
 * The other reads back a sport record through querySportData. Both initialise Utils and ARouter,
 * clear their table and set uid 7 first, and tearDown disconnects so each test connects anew.
 */
package lenovo.thinkplus.module.data

import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.data.HealthConfig
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.commponent.module.data.SportConfig
import kotlinx.coroutines.runBlocking
import lenovo.thinkplus.stubs.watch.WatchLink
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
class SyncDataAnalyzerTest {

    @After
    fun tearDown() = ServiceManager.getDeviceService().disconnectDevice()

    @Test
    fun watchRecordsAreQueryableByDayAfterASync() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        ARouter.init(app)
        // Clearing health rows keeps single() below from seeing records left by another test.
        DatabaseManager.instance.healthDao.deleteAllData()
        HiDataManager.setUid("7")
        // The analyzer is started before connecting, so it is in place when the synced records
        // arrive.
        ServiceManager.analyzerInit()
        val watch = WatchLink.install()
        // type 10000 (0x2710), time 1700000000 (0x6553F100), then the values
        watch.records += byteArrayOf(0x27, 0x10, 0x65, 0x53, 0xF1.toByte(), 0x00) +
            "{\"value_step_total\":4321,\"value_step_kcal\":120}".toByteArray()

        ServiceManager.getDeviceService().scanAndConnectDevice(watch.mac)
        // Idling after connecting lets the connection settle before syncData asks the watch for
        // its records.
        shadowOf(Looper.getMainLooper()).idle()
        ServiceManager.getDeviceService().syncData()
        shadowOf(Looper.getMainLooper()).idle()

        var found: List<HealthData> = emptyList()
        // The window 1_699_999_000 to 1_700_080_000 holds the record's time 1_700_000_000, which
        // is 1000 seconds after the start. The assertion reads found right after queryData
        // returns, so the callback must already have run by then.
        HiDataManager.queryData(HealthConfig.Builder(10000).setStartTime(1_699_999_000L).setEndTime(1_700_080_000L)
            .setMac(watch.mac).build(), BaseCallback { _, t -> found = t })
        assertEquals(4321, found.single().getValue("value_step_total"))
    }

    /** A sport record the watch hands over is saved as a finished session, found by its day. */
    @Test
    fun watchSportRecordIsASessionOfItsDay() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        ARouter.init(app)
        // Clearing sport rows lets the list assertions below expect this one session only.
        DatabaseManager.instance.sportDao.deleteAllSport()
        HiDataManager.setUid("7")
        ServiceManager.analyzerInit()
        val watch = WatchLink.install()
        // type 256 outdoor run (0x0100), time 1700000000 (0x6553F100), then the summary
        watch.records += byteArrayOf(0x01, 0x00, 0x65, 0x53, 0xF1.toByte(), 0x00) +
            "{\"duration\":1800,\"distance\":5230,\"step\":6100,\"kcal\":310.5}".toByteArray()

        ServiceManager.getDeviceService().scanAndConnectDevice(watch.mac)
        shadowOf(Looper.getMainLooper()).idle()
        ServiceManager.getDeviceService().syncData()
        shadowOf(Looper.getMainLooper()).idle()

        // querySportData suspends, so runBlocking waits for it. The window again holds the
        // record's start time of 1_700_000_000.
        val day = runBlocking { HiDataManager.querySportData(SportConfig.Builder(256, 1_699_999_000L, 1_700_080_000L).build()) }
        // 5230 and 1800 are the distance and duration from the record's JSON summary, carried
        // through unchanged.
        assertEquals(listOf(5230), day.map { it.distance })
        assertEquals(listOf(1800), day.map { it.duration })
    }
}
