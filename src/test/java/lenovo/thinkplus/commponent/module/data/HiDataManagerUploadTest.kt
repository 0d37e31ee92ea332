/*
 * Checks that HiDataManager uploads sport and health records to storage and reads them back after
 * the local tables are wiped. Before each test it signs in uid 7 with a token, stores a json_iv
 * cache entry, and clears both tables. Each test uploads, waits for the returned job, deletes the
 * local rows, and then reads only from the remote copy.
 */
package lenovo.thinkplus.commponent.module.data

import kotlinx.coroutines.runBlocking
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.UserModel
import lenovo.thinkplus.module.data.DatabaseManager
import lenovo.thinkplus.module.data.entity.SportEntity
import lenovo.thinkplus.stubs.oss.LocalOss
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class HiDataManagerUploadTest {
    @Before
    fun signIn() {
        // Called for what it sets up; the returned value is not kept.
        LocalOss.url()
        CacheManager.saveString("json_iv", "0123456789abcdef")
        UserDao.saveUser(UserModel().apply { uid = "7"; token = "t" })
        HiDataManager.setUid("7")
        DatabaseManager.instance.healthDao.deleteAllData()
        DatabaseManager.instance.sportDao.deleteAllSport()
    }

    @Test
    fun uploadedSportIsReadBackAfterAFreshInstall() {
        val dao = DatabaseManager.instance.sportDao
        dao.insert(SportEntity(uId = 7, sportId = "AA:BB", startTime = 1_700_000_000L, sportType = 1, distance = 5200,
            step = 6100, sportTime = 1800, cal = 310.5f,
            heartRateModel = JSONArray().put(org.json.JSONObject().put("timeStamp", 1_700_000_060L).put("heartRate", 131)),
            isDelete = SportEntity.STATE_WAIT_UPLOAD))
        // The upload runs as a Job; join waits for it to finish before the row state is checked.
        runBlocking { HiDataManager.execUploadDeviceSportData().join() }
        // The only row moved from STATE_WAIT_UPLOAD to STATE_UPLOADED.
        assertEquals(SportEntity.STATE_UPLOADED, dao.queryByState(7, SportEntity.STATE_UPLOADED).single().isDelete)

        // With the table emptied, as after a fresh install, the query below can only find the
        // session in the uploaded copy.
        dao.deleteAllSport()
        // setQueryOss with the path from sportPath, built from uid 7, sport type 1 and the start
        // time, points the query at the file the upload wrote.
        val config = SportConfig.Builder(1, 0, 2_000_000_000L).setQueryOss(true)
            .setOssPathList(listOf(HiDataManager.sportPath(7, 1, 1_700_000_000L))).build()
        val back = runBlocking { HiDataManager.querySportData(config) }.single()
        // Fields map across: distance, step and sportTime come back as distance, step and
        // duration, cal as kcal, and the single heart-rate point as heartList.
        assertEquals(listOf(5200, 6100, 1800), listOf(back.distance, back.step, back.duration))
        assertEquals(310.5f, back.kcal)
        assertEquals(131, back.heartList.single().heartRate)
    }

    @Test
    fun uploadedHealthRecordsAreReadBack() {
        HiDataManager.saveData(HealthData.create(10011, 1_700_000_000L, "AA:BB", 65))
        runBlocking { HiDataManager.startUpload("AA:BB").join() }
        DatabaseManager.instance.healthDao.deleteAllData()

        // The download is keyed by type, the day value of the record's time, and the device.
        val back = HiDataManager.downloadHealthData(10011, HiDataManager.day(1_700_000_000L), "AA:BB")
        assertEquals(listOf(65), back.map { it.getValue("value") })
    }
}
