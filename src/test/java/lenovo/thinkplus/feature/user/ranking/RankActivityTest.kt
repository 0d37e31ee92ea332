/*
 * Checks that the ranking screen orders the rows from the local backend by stepCount, highest
 * first, and numbers them from 1. The server sends the rows unsorted and without rank numbers.
 */
package lenovo.thinkplus.feature.user.ranking

import com.blankj.utilcode.util.Utils
import lenovo.thinkplus.common.network.LocalBackendTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RankActivityTest : LocalBackendTest() {

    /** The ranking shows the server's rows by steps, most first, numbered */
    @Test
    fun theRankingShowsTheRowsInOrder() {
        Utils.init(RuntimeEnvironment.getApplication()) // as MyApp does
        // Sent as 9000, 12000, 300. Sorted from most to least steps this becomes 12000, 9000, 300,
        // which the assertion expects numbered 1, 2, 3.
        server.put("rank", listOf(mapOf("nickName" to "Ben", "stepCount" to 9000), mapOf("nickName" to "Ann", "stepCount" to 12000),
            mapOf("nickName" to "Cy", "stepCount" to 300)))
        val activity = Robolectric.buildActivity(RankActivity::class.java).setup().get()
        val adapter = activity.mBinding.rvRank.adapter as RankAdapter
        // The rows arrive asynchronously, so this polls until the adapter holds any.
        await { adapter.itemCount.takeIf { it > 0 } }
        assertEquals(listOf(1 to "Ann", 2 to "Ben", 3 to "Cy"), adapter.data.map { it.rankingNumber to it.nickName })
    }
}
