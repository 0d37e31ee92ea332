/*
 * Checks that StepHelp.getStepAllData combines step records from several devices into total steps,
 * kcal and distance.
 */
package lenovo.thinkplus.commponent.module.health

import lenovo.thinkplus.commponent.module.data.HealthData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StepHelpTest {

    private fun step(time: Long, mac: String, total: Int, kcal: Int, metres: Int) = HealthData(10000, time, mac,
        "{\"value_step_total\":$total,\"value_step_kcal\":$kcal,\"value_step_distance\":$metres}")

    @Test
    fun latestTotalsOfEachDeviceAreAdded() {
        val list = listOf(step(100, "A", 1000, 40, 700), step(200, "A", 3000, 90, 2100), step(150, "B", 500, 20, 400))
        // For device A only its latest record, at time 200, counts. That gives steps 3000 + 500 =
        // 3500, kcal 90 + 20 = 110, and metres 2100 + 400 = 2500, returned as 2.5.
        assertEquals(Triple(3500, 110, 2.5f), StepHelp.getStepAllData(list))
    }
}
