/*
 * Saves step records for two devices and serves two ad entries. It then opens `StepActivity` and
 * checks the day tab's totals and the article list. Each record holds a running total and kcal
 * computed as steps / 40 in integer division.
 */
package lenovo.thinkplus.feature.health.step

import android.view.View
import lenovo.thinkplus.common.network.LocalBackendTest
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.module.data.DatabaseManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StepActivityTest : LocalBackendTest() {

    @Test
    fun theDayTabAddsTheDevicesLatestTotalsAndTheArticlesAreListed() {
        // The health table is cleared so that only the three records below count toward the
        // totals.
        DatabaseManager.instance.healthDao.deleteAllData()
        HiDataManager.setUid("7")
        val today = DateUtil.getDayStartTime()
        // The kcal for each record is steps / 40 in integer division: 1000 gives 25, 1500 gives 37
        // and 300 gives 7.
        fun save(time: Long, mac: String, steps: Int) = HiDataManager.saveData(
            HealthData(10000, time, mac, JSONObject().put("value_step_total", steps).put("value_step_kcal", steps / 40).toString())
        )
        save(today + 60, "AA", 1000)
        // AA's later record supersedes its earlier one instead of being added to it.
        save(today + 120, "AA", 1500)
        save(today + 180, "BB", 300)
        // Of the two ad entries only one is expected in the list.
        server.put("ads", listOf(mapOf("position" to "10", "img" to "a.png"), mapOf("position" to "3", "img" to "b.png")))

        val activity = Robolectric.buildActivity(StepActivity::class.java).setup().get()
        // The fragment whose `"type"` argument is 0 is the day tab.
        val day = activity.supportFragmentManager.fragments.filterIsInstance<StepNormalFragment>()
            .first { it.arguments!!.getInt("type") == 0 }
        // 1800 is AA's latest 1500 plus BB's 300, not 1000 + 1500 + 300.
        assertEquals("1800steps", day.mBinding.tvSteps.text.toString())
        // 44 is 37 + 7, the kcal of the two records that count.
        assertEquals("44kcal", day.mBinding.tvKcal.text.toString())

        // The totals are read right after setup, but the article list is awaited because it loads
        // from the server.
        await { activity.mBinding.mRecyclerView.adapter!!.itemCount.takeIf { it > 0 } }
        assertEquals(1, activity.mBinding.mRecyclerView.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.mBinding.tv6.visibility)
    }
}
