/*
 * Follows the daily blood glucose task from `TaskNavigationManager` into `BloodGlucoseActivity`
 * and opens the add screen from its title bar menu. It saves a reading of 5.6 and checks that the
 * history's first row shows it unchanged. Each intent started along the way is taken from the
 * Robolectric shadow and used to build the next activity, so the extras pass along as they would
 * in the app.
 */
package lenovo.thinkplus.feature.health.bloodGlucose

import android.view.View
import android.widget.TextView
import lenovo.thinkplus.commponent.module.ap.AP_TASK_DIALY_SET_BS
import lenovo.thinkplus.commponent.module.ap.ApTaskModule
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.module.data.DatabaseManager
import lenovo.thinkplus.watch.health.view.TaskNavigationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BloodGlucoseActivityTest {

    /** The daily glucose task opens the history; a reading of 5.6 added from its menu is listed as 5.6 */
    @Test
    fun aDecimalReadingIsListedAsEntered() {
        // The health table is cleared so that the only row listed is the reading saved here.
        DatabaseManager.instance.healthDao.deleteAllData()
        // `HiDataManager` is given a user id before any data is saved or read.
        HiDataManager.setUid("7")
        val app = RuntimeEnvironment.getApplication()
        TaskNavigationManager.advJump(app, ApTaskModule(AP_TASK_DIALY_SET_BS))
        // The history is built from the intent the task jump started on the application.
        val history = Robolectric.buildActivity(BloodGlucoseActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        history.get().findViewById<View>(R.id.title_bar_menu).performClick()
        // The add screen is built from the intent the menu click started on the history.
        val add = Robolectric.buildActivity(BloodGlucoseAddActivity::class.java, shadowOf(history.get()).nextStartedActivity).setup().get()
        add.mBinding.etValue1.setText("5.6")
        add.mBinding.btnSave.performClick()

        // Pausing and resuming the history is what the test relies on to refresh the list with the
        // new reading.
        history.pause().resume()
        val rv = history.get().mBinding.recyclerView
        // Measuring with 0 (unspecified) and laying out to 1000 by 1000 makes the RecyclerView
        // create its row views.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 1000)
        // Expecting exactly "5.6" shows that the decimal is neither rounded nor truncated.
        assertEquals("5.6", rv.getChildAt(0).findViewById<TextView>(R.id.tvValue).text.toString())
    }
}
