package lenovo.thinkplus.feature.sport.activity

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.commponent.module.data.SportConfig
import lenovo.thinkplus.commponent.module.data.SportData
import lenovo.thinkplus.feature.sport.R
import lenovo.thinkplus.module.data.DatabaseManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SportActivityTest {

    @Before
    fun clear() {
        DatabaseManager.instance.sportDao.deleteAllSport()
        HiDataManager.setUid("7")
    }

    /** A session runs as unfinished and, on Finish, is stored as a completed session of its type. */
    @Test
    fun finishedSessionIsStored() {
        val activity = Robolectric.buildActivity(SportActivity::class.java, Intent().putExtra("type", 259)).setup().get()
        var unfinished: List<SportData> = emptyList()
        HiDataManager.requestUncompletedData(BaseCallback { _, t -> unfinished = t })
        assertEquals(listOf(259), unfinished.map { it.type })

        activity.findViewById<TextView>(R.id.tv_finish).performClick()

        HiDataManager.requestUncompletedData(BaseCallback { _, t -> unfinished = t })
        assertTrue(unfinished.isEmpty())
        val done = runBlocking { HiDataManager.querySportData(SportConfig.Builder(259, 0, Long.MAX_VALUE).build()) }
        assertEquals(1, done.size)
        assertTrue(activity.isFinishing)
    }

    /** The sport list shows the stored sessions of its type, newest first. */
    @Test
    fun listShowsTheStoredSessionsOfItsType() {
        HiDataManager.saveSportData(SportData(type = 256, startTime = 1_700_000_000L, distance = 5230), true)
        HiDataManager.saveSportData(SportData(type = 256, startTime = 1_700_090_000L, distance = 3000), true)
        HiDataManager.saveSportData(SportData(type = 258, startTime = 1_700_050_000L, distance = 9000), true)

        val activity = Robolectric.buildActivity(SportListActivity::class.java, Intent().putExtra("type", 256)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("3.00 km", first.findViewById<TextView>(R.id.tv_value).text.toString())
    }
}
