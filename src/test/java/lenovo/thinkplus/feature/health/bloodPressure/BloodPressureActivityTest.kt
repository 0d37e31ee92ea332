/*
 * Saves two blood pressure readings directly through `HiDataManager`, as `HealthData` whose JSON
 * body is keyed by `BloodPressureAddActivity`'s constants. It then opens `BloodPressureActivity`
 * and checks the rows. The empty label must be hidden, and the rows must read newest first as
 * systolic over diastolic followed by the unit.
 */
package lenovo.thinkplus.feature.health.bloodPressure

import android.view.View
import android.widget.TextView
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.module.data.DatabaseManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BloodPressureActivityTest {

    @Test
    fun readingsAreListedNewestFirstAsSystolicOverDiastolic() {
        // The health table is cleared so that only the two readings below are listed.
        DatabaseManager.instance.healthDao.deleteAllData()
        HiDataManager.setUid("7")
        // Uses the same JSON keys as the add screen, so the list reads these records as if they
        // had been entered there.
        fun save(time: Long, sys: Int, dia: Int) = HiDataManager.saveData(HealthData(10002, time, "AA", JSONObject()
            .put(BloodPressureAddActivity.KEY_SYSTOLIC, sys).put(BloodPressureAddActivity.KEY_DIASTOLIC, dia).toString()))
        save(1_700_000_000L, 135, 88)
        // This reading is 90,000 later than the first, so it is the one expected at the top.
        save(1_700_090_000L, 121, 79)

        val list = Robolectric.buildActivity(BloodPressureActivity::class.java).setup().get()
        val rv = list.mBinding.recyclerView
        // Measuring and laying out makes the RecyclerView create its rows before they are read.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 1000)
        assertEquals(View.GONE, list.mBinding.tvEmpty.visibility)
        val rows = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(lenovo.thinkplus.feature.health.R.id.tvValue).text.toString() }
        // 121/79 comes first because it was saved with the later time.
        assertEquals(listOf("121/79 mmHg", "135/88 mmHg"), rows)
    }
}
