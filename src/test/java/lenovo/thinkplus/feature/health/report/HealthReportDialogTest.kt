/*
 * Saves step records and measure records around the start of today. It then shows
 * `HealthReportDialog` on a plain `AppCompatActivity` and checks the report text. The steps line
 * must use today's record only, the heart rate line must take the latest measure, and a measure
 * with no records must show a dash.
 */
package lenovo.thinkplus.feature.health.report

import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.module.data.DatabaseManager
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.appcompat.app.AppCompatActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class HealthReportDialogTest {

    @Test
    fun theReportShowsTodaysStepsAndTheLatestMeasures() {
        // The health table is cleared so that only the records below are in the report.
        DatabaseManager.instance.healthDao.deleteAllData()
        HiDataManager.setUid("7")
        val today = DateUtil.getDayStartTime()
        // This 9000 is ten minutes before today's start, so the expected 2500 shows it is neither
        // used nor added (9000 + 2500 = 11500).
        HiDataManager.saveData(HealthData(10000, today - 600, "AA", JSONObject().put("value_step_total", 9000).toString()))
        HiDataManager.saveData(HealthData(10000, today + 600, "AA", JSONObject().put("value_step_total", 2500).toString()))
        // 70 is saved before today's start and 82 a minute after it, and the report must show 82.
        HiDataManager.saveData(HealthData.create(10001, today - 600, "AA", 70))
        HiDataManager.saveData(HealthData.create(10001, today + 60, "AA", 82))

        // A plain `AppCompatActivity` is enough to host the dialog.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = HealthReportDialog(activity)
        dialog.show()
        val text = dialog.binding.tvReport.text.toString()
        assertTrue(text, text.contains("Steps today: 2500"))
        assertTrue(text, text.contains("Heart rate: 82 bpm"))
        // No records of this kind are saved, so the value is shown as "--".
        assertTrue(text, text.contains("Blood oxygen: -- %"))
    }
}
