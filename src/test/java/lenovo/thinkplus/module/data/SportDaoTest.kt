/*
 * Inserts a sport row through the DAO, then overwrites its heart_rate and other columns with text
 * that is not valid JSON using raw SQL. Reading the row back must yield empty heart-rate and other
 * models instead of failing.
 */
package lenovo.thinkplus.module.data

import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.module.data.entity.SportEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SportDaoTest {

    @Test
    fun malformedJsonColumnsReadBackEmpty() {
        val dao = DatabaseManager.instance.sportDao
        // Clearing the table lets the query below expect exactly one row, since single() throws on
        // zero or several.
        dao.deleteAllSport()
        val id = dao.insert(SportEntity(uId = 7, sportId = "AA:BB", startTime = 1_700_000_000L, sportType = 1, isDelete = 1))
        // Raw SQL writes text the entity itself would not produce, so the read path meets
        // malformed JSON.
        DatabaseManager.instance.writableDatabase.execSQL(
            "UPDATE sport SET heart_rate = ?, other = ? WHERE id = ?", arrayOf("[{broken", "not json", id)
        )

        val e = dao.query(7, listOf(1), 0, Long.MAX_VALUE, false, 0).single()
        assertEquals(0, e.heartRateModel.length())
        assertEquals(0, e.otherModel.length())
    }
}
