/*
 * Checks the guard warning history list against the local backend. Two warnings are placed on the
 * server, and the activity is opened until its adapter fills. The test then compares the rows'
 * order and the empty-state image.
 */
package lenovo.thinkplus.feature.health.warning

import lenovo.thinkplus.common.network.LocalBackendTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import android.view.View

@RunWith(RobolectricTestRunner::class)
class HealthWarningHistoryActivityTest : LocalBackendTest() {

    @Test
    fun theGuardWarningsAreListedNewestFirst() {
        // The first warning has the older warnTime, and the second is 100,000 s later.
        server.put("guardWarnings", listOf(
            mapOf("hearthType" to 1, "warnType" to 1, "warnValue" to "150", "warnTime" to 1_700_000_000L),
            mapOf("hearthType" to 1, "warnType" to 2, "warnValue" to "40", "warnTime" to 1_700_100_000L),
        ))
        val activity = Robolectric.buildActivity(HealthWarningHistoryActivity::class.java).setup().get()
        val adapter = activity.mBinding.rvHistoryWarning.adapter as HealthWarningHistoryAdapter
        // The list fills after a server round trip, so the test waits until the adapter holds rows
        // before reading it.
        await { adapter.data.takeIf { it.isNotEmpty() } }
        // "40" comes first because its warnTime is the later one, so the rows are sorted by
        // warnTime descending.
        assertEquals(listOf("40", "150"), adapter.data.map { it.warnValue })
        // With rows present, the empty-data image must be hidden.
        assertEquals(View.GONE, activity.mBinding.ivEmptyData.visibility)
    }
}
