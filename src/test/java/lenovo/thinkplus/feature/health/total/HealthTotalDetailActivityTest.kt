/*
 * Checks the step detail screen for one day. Step records are written through HiDataManager into a
 * cleared table. The activity is then started for a type, a time and a device, and the values its
 * recycler adapter holds are compared with the expected hourly result.
 */
package lenovo.thinkplus.feature.health.total

import android.content.Intent
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.feature.health.adapter.HealthTotalDetailAdapter
import lenovo.thinkplus.module.data.DatabaseManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class HealthTotalDetailActivityTest {

    @Test
    fun aDayOfStepsShowsTheLargestRecordOfEachHourNewestFirst() {
        // Starts from an empty health table, so only the five records saved below can reach the
        // screen.
        DatabaseManager.instance.healthDao.deleteAllData()
        HiDataManager.setUid("7")
        val day = DateUtil.getDayStartTime(1_700_000_000L)
        fun save(time: Long, steps: Int) = HiDataManager.saveData(
            HealthData(10000, time, "AA", JSONObject().put("value_step_shallow", steps).toString())
        )
        // Hour 8 gets two records, 120 and 300. Only 300 is expected back, so each hour keeps its
        // larger value.
        save(day + 8 * 3600, 120)
        save(day + 8 * 3600 + 600, 300)
        // Hour 9 holds a zero count, and no entry for it appears in the expected list.
        save(day + 9 * 3600, 0)
        save(day + 10 * 3600, 50)
        // One day plus one hour lands on the following day, so 999 falls outside the day being
        // shown.
        save(day + 86_400 + 3600, 999)

        val intent = Intent(RuntimeEnvironment.getApplication(), HealthTotalDetailActivity::class.java)
            .putExtra("type", 10000).putExtra("time", day + 60).putExtra("mac", "AA")
        val activity = Robolectric.buildActivity(HealthTotalDetailActivity::class.java, intent).setup().get()

        val adapter = activity.mBinding.recyclerview.adapter as HealthTotalDetailAdapter
        // The expected 50 then 300 puts hour 10 before hour 8, and the empty hour 9 is gone.
        assertEquals(listOf(50, 300), adapter.data.map { it.getValue("value_step_shallow") })
    }
}
