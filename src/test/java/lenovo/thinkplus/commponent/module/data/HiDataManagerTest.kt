/*
 * Checks that HiDataManager stores health records and filters them by type, time range, device and
 * order. It also checks that uncompleted sport sessions can be listed and deleted. Each test
 * starts from empty health and sport tables with uid 7 set. Results come back through
 * BaseCallback, or through the suspending querySportData.
 */
package lenovo.thinkplus.commponent.module.data

import kotlinx.coroutines.runBlocking
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.module.data.DatabaseManager
import lenovo.thinkplus.module.data.entity.SportEntity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class HiDataManagerTest {

    /**
     * Runs before each test: it empties both tables and sets uid 7, so rows from other tests never
     * match, and the entities inserted for uId 7 belong to the current user.
     */
    @Before
    fun clear() {
        DatabaseManager.instance.healthDao.deleteAllData()
        DatabaseManager.instance.sportDao.deleteAllSport()
        HiDataManager.setUid("7")
    }

    /**
     * The result is taken from inside the callback and returned at once, so this helper relies on
     * queryData calling back before it returns; a later callback would leave the list empty.
     */
    private fun query(config: HealthConfig): List<HealthData> {
        var result: List<HealthData> = emptyList()
        HiDataManager.queryData(config, BaseCallback { _, t -> result = t })
        return result
    }

    @Test
    fun savedRecordsAreQueriedByTypeDayAndDevice() {
        val day = 1_700_000_000L
        HiDataManager.saveData(HealthData.create(10011, day, "AA:BB", 65))
        HiDataManager.saveData(HealthData.create(10011, day + 60, "CC:DD", 66))
        HiDataManager.saveData(HealthData.create(10011, day + 86_400, "AA:BB", 67))
        HiDataManager.saveData(HealthData.create(10001, day + 120, "AA:BB", 80))

        // Only the first record passes every filter. The CC:DD record is the wrong device, the one
        // at day + 86400 is outside the one-hour window, and the one with type 10001 is another
        // type. That leaves value 65.
        val found = query(HealthConfig.Builder(10011).setStartTime(day).setEndTime(day + 3600).setMac("AA:BB").build())
        assertEquals(listOf(65), found.map { it.getValue("value") })

        // With no time or device filter, descending order and a limit of 1 give the newest 10011
        // record, at day + 86400, whose value is 67.
        val latest = query(HealthConfig.Builder(10011).setIsDesc(true).setLimit(1).build())
        assertEquals(67, latest.single().getValue("value"))
    }

    @Test
    fun deleteSportDataRemovesTheRecord() {
        val dao = DatabaseManager.instance.sportDao
        // Two sessions of uid 7: an uncompleted one at start time 100 and one waiting for upload
        // at 200.
        dao.insert(SportEntity(uId = 7, sportId = "AA:BB", startTime = 100, sportType = 1, isDelete = SportEntity.STATE_UNCOMPLETED))
        dao.insert(SportEntity(uId = 7, sportId = "AA:BB", startTime = 200, sportType = 1, isDelete = SportEntity.STATE_WAIT_UPLOAD))

        var uncompleted: List<SportData> = emptyList()
        HiDataManager.requestUncompletedData(BaseCallback { _, t -> uncompleted = t })
        // Only the STATE_UNCOMPLETED session is listed.
        assertEquals(listOf(100L), uncompleted.map { it.startTime })

        HiDataManager.deleteSportData(uncompleted)
        HiDataManager.requestUncompletedData(BaseCallback { _, t -> uncompleted = t })
        assertEquals(0, uncompleted.size)
        // querySportData suspends, hence runBlocking. The session at 200 is still found, so the
        // delete removed only the uncompleted one.
        val left = runBlocking { HiDataManager.querySportData(SportConfig.Builder(1, 0, 1000).build()) }
        assertEquals(listOf(200L), left.map { it.startTime })
    }
}
