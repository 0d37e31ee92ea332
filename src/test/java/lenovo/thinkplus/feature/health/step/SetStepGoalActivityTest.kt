/*
 * Checks `SetStepGoalActivity`'s slider. With no stored user the progress starts at 9. Moving it
 * to 4 shows a 5000-step goal along with the minutes to walk, run and cycle that distance.
 */
package lenovo.thinkplus.feature.health.step

import lenovo.thinkplus.common.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SetStepGoalActivityTest {

    @Test
    fun theSliderGivesThousandsOfStepsAndTheMinutesToWalkRunAndCycleThem() {
        val activity = Robolectric.buildActivity(SetStepGoalActivity::class.java).setup().get()
        val b = activity.mBinding
        // without a stored user the goal starts at 10 000 steps
        assertEquals(9, b.seekBar.progress)
        // Both checks fit a goal of (progress + 1) × 1000 steps: 9 gives 10 000 and 4 gives 5000.
        b.seekBar.progress = 4
        assertEquals("5000", b.stepGoal.text.toString())
        // For 5000 steps the expected durations are 34 minutes walking, 25 running and 24 cycling.
        assertEquals("34min", b.walkDuration.text.toString())
        assertEquals("25min", b.runDuration.text.toString())
        assertEquals("24min", b.cycleDuration.text.toString())
    }
}
