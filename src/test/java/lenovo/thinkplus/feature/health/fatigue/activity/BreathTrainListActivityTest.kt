/*
 * Follows the daily breathing task into `BreathTrainListActivity` and checks that the course names
 * served by the local backend are listed in order. It then clicks the second row and checks that
 * the click starts `BreathTrainConfigActivity` with that course's id.
 */
package lenovo.thinkplus.feature.health.fatigue.activity

import lenovo.thinkplus.common.network.LocalBackendTest
import lenovo.thinkplus.commponent.module.ap.AP_TASK_DIALY_BREATHE
import lenovo.thinkplus.commponent.module.ap.ApTaskModule
import lenovo.thinkplus.feature.health.fatigue.adapter.BreathTrainSAdapter
import lenovo.thinkplus.watch.health.view.TaskNavigationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BreathTrainListActivityTest : LocalBackendTest() {

    /** The daily breathing task opens the list of the breath server's courses; a course opens its page */
    @Test
    fun theBreathingTaskListsTheServersCourses() {
        server.put("breathTrains", listOf(mapOf("id" to 3, "name" to "Box breathing"), mapOf("id" to 4, "name" to "Slow breathing")))
        val app = RuntimeEnvironment.getApplication()
        TaskNavigationManager.advJump(app, ApTaskModule(AP_TASK_DIALY_BREATHE))
        // The list is built from the intent the task jump started on the application.
        val list = Robolectric.buildActivity(BreathTrainListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val rv = list.mBinding.recyclerView
        val adapter = rv.adapter as BreathTrainSAdapter
        // The adapter is filled asynchronously, so its names are awaited before they are compared.
        assertEquals(listOf("Box breathing", "Slow breathing"), await { adapter.data.takeIf { it.isNotEmpty() }?.map { it.name } })

        // Measuring and laying out makes the row views exist so that one can be clicked.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        // Child 1 is Slow breathing, whose server id is 4.
        rv.getChildAt(1).performClick()
        val course = shadowOf(list).nextStartedActivity
        assertEquals(BreathTrainConfigActivity::class.java.name, course.component!!.className)
        // The default of 0 would mean the extra is missing, so 4L proves the clicked course's id
        // was passed.
        assertEquals(4L, course.getLongExtra("id", 0))
    }
}
