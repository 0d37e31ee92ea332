/*
 * Drives the yearly step summary fragment. Step totals are saved per device and month, the
 * fragment is hosted in a bare FragmentActivity, and the main looper is drained. The adapter's
 * month headers and their day rows are then inspected. A second test checks that the refresh
 * layout is enabled once the data has loaded.
 */
package lenovo.thinkplus.feature.health.total

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.feature.health.adapter.HealthTotalAdapter
import lenovo.thinkplus.feature.health.bean.HealthTotalTitleBean
import lenovo.thinkplus.module.data.DatabaseManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class HealthTotalFragmentTest {

    /**
     * Builds a record of type 10000 whose JSON carries one value_step_total. This is the field the
     * summary sums.
     */
    private fun steps(time: Long, mac: String, total: Int) =
        HealthData(10000, time, mac, JSONObject().put("value_step_total", total).toString())

    @Test
    fun monthsOfTheYearNewestFirstWithTheNewestOpenAndDaysSummedOverDevices() {
        // Clears earlier rows so that the month list is built only from the records saved in this
        // test.
        DatabaseManager.instance.healthDao.deleteAllData()
        HiDataManager.setUid("7")
        val today = DateUtil.getDayStartTime()
        val thisMonth = DateUtil.getFirstDayOfMonth(today)
        // Dates are computed from today, so the month and year checks follow the clock the test
        // runs under.
        val yearStart = DateUtil.getFirstDayOfYear(today)
        // one day in this month, two devices; an older month of the same year when there is one
        HiDataManager.saveData(steps(thisMonth + 3600, "AA", 1000))
        // AA logs a second, larger total on the same day. The expected 1800 is 1500 from AA plus
        // 300 from BB, not 1000 + 1500 + 300, so a device's two totals within one day count once.
        HiDataManager.saveData(steps(thisMonth + 7200, "AA", 1500))
        HiDataManager.saveData(steps(thisMonth + 7200, "BB", 300))
        // Subtracting one day from the first of this month lands in the previous month, and its
        // first day becomes the older header. In January there is no earlier month in the same
        // year, so older stays null and only one header is expected.
        val older = if (thisMonth > yearStart) DateUtil.getFirstDayOfMonth(thisMonth - 86_400) else null
        older?.let { HiDataManager.saveData(steps(it + 3600, "AA", 42)) }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = HealthTotalFragment.newInstance(10000)
        // commitNow attaches the fragment synchronously, and idling the main looper then runs the
        // work it posted, so the adapter is filled before it is read.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val adapter = fragment.mBinding.recyclerview.adapter as HealthTotalAdapter
        // Every entry is cast to HealthTotalTitleBean, which means the adapter holds only month
        // headers at this level, newest first.
        val months = adapter.data.map { (it as HealthTotalTitleBean).timeStamp }
        assertEquals(listOfNotNull(thisMonth, older), months)
        val newest = adapter.data[0] as HealthTotalTitleBean
        // Only the newest month is checked for being expanded. Its detailList holds one row for
        // the single day saved, with the value formatted as a number followed by "steps".
        assertTrue(newest.isExpanded)
        assertEquals(listOf("1800steps"), newest.detailList!!.map { it.value })
    }

    @Test
    fun theListStillTakesPullsAfterTheFirstLoad() {
        DatabaseManager.instance.healthDao.deleteAllData()
        HiDataManager.setUid("7")
        // One record today is enough for the fragment to finish its first load.
        HiDataManager.saveData(steps(DateUtil.getDayStartTime() + 3600, "AA", 1000))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = HealthTotalFragment.newInstance(10000)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // pull-to-refresh and load-more (older years) need the layout enabled once the data is in
        assertTrue(fragment.mBinding.smartRefreshLayout.isEnabled)
    }
}
