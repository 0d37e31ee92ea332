/*
 * Builds a `SleepShareChartModel` by hand and passes it to `SleepShareActivity` under the `"info"`
 * extra. It then checks the score, the star rating, the hidden REM block, the summary rows and the
 * nap list. The model's arguments are positional, with one nap entry and two sleep stages.
 */
package lenovo.thinkplus.feature.health.sleep

import android.content.Intent
import android.view.View
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.commonui.chart.data.SleepTypeData
import lenovo.thinkplus.feature.health.bean.SleepShareChartModel
import lenovo.thinkplus.feature.health.sleep.adapter.SleepRadioAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SleepShareActivityTest {

    @Test
    fun aNightWithoutRemShowsScoreStarsAndFourSummaryRows() {
        val night = 1_700_000_000L
        // The arguments are positional, so their order must follow the model's constructor.
        val model = SleepShareChartModel(
            null, "Ann", night, 85, "Good", 420, "Short", "Long",
            25, 55, 20, 0, "25%", "55%", null, "20%",
            listOf(SleepTypeData(40, night + 50_000)),
            listOf(SleepShareChartModel.SleepStage(1, SleepTypeData(300, night)), SleepShareChartModel.SleepStage(2, SleepTypeData(120, night + 18_000))),
        )
        // The model travels as the `"info"` extra, so it must be a type an `Intent` extra can
        // carry.
        val intent = Intent(RuntimeEnvironment.getApplication(), SleepShareActivity::class.java).putExtra("info", model)
        val activity = Robolectric.buildActivity(SleepShareActivity::class.java, intent).setup().get()
        val b = activity.mBinding

        assertEquals("85", b.point.text.toString())
        // 4.25 stars equals 85 × 5 / 100, the score scaled onto five stars.
        assertEquals(4.25f, b.ratingBar.rating, 0.01f)
        // A night without REM is expected to hide the REM block entirely.
        assertEquals(View.GONE, b.llRem.visibility)
        val rows = (b.sleepDetailList.rvSleepRadio.adapter as SleepRadioAdapter).data
        // Four summary rows are expected, in the order 0, 2, 1, 4.
        assertEquals(listOf(0, 2, 1, 4), rows.map { it.sleepType })
        // The single nap entry in the model gives one nap row.
        assertEquals(1, b.sleepDetailList.rvNap.adapter!!.itemCount)
    }
}
