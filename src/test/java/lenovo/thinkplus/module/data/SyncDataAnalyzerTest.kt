package lenovo.thinkplus.module.data

import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.commponent.module.data.HealthConfig
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.module.data.sync.SyncDataAnalyzer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SyncDataAnalyzerTest {

    @Test
    fun syncedRecordIsQueryableByDay() {
        DatabaseManager.instance.healthDao.deleteAllData()
        HiDataManager.setUid("7")
        // The frame the watch sends for a record (04 02): type 10000 (0x2710), time 1700000000
        // (0x6553F100), then the values.
        val json = "{\"value_step_total\":4321,\"value_step_kcal\":120}".toByteArray()
        val frame = byteArrayOf(0xEA.toByte(), 0, (json.size + 9).toByte(), 0, 0x04, 0x02, 0x27, 0x10,
            0x65, 0x53, 0xF1.toByte(), 0x00) + json
        SyncDataAnalyzer.analyzeOrder("AA:BB", frame, frame.map { it.toInt() and 0xFF })

        var found: List<HealthData> = emptyList()
        HiDataManager.queryData(HealthConfig.Builder(10000).setStartTime(1_699_999_000L).setEndTime(1_700_080_000L)
            .setMac("AA:BB").build(), BaseCallback { _, t -> found = t })
        assertEquals(4321, found.single().getValue("value_step_total"))
    }
}
