/*
 * Checks that RankRepository returns the rows the backend serves. Once the backend is stopped, it
 * must return the same rows again, so the first successful fetch has to be kept where the
 * repository can read it without the network.
 */
package lenovo.thinkplus.feature.user.ranking

import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.runBlocking
import lenovo.thinkplus.common.network.LocalBackendTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RankRepositoryTest : LocalBackendTest() {

    @Test
    fun theRankingListsWhatTheServerHoldsAndKeepsItForWhenTheServerFails() = runBlocking {
        Utils.init(RuntimeEnvironment.getApplication()) // as MyApp does
        server.put("rank", listOf(
            mapOf("rankingNumber" to 1, "nickName" to "Ann", "stepCount" to 12000),
            mapOf("rankingNumber" to 2, "nickName" to "Ben", "stepCount" to 9000)))
        // The repository is built from the network and DAO singletons, and the same instance
        // serves both getData calls below.
        val repository = RankRepository.getInstance(RankNetWork.getInstance(), RankDao.getInstance())
        val online = repository.getData(1)!!.list!!.map { it.nickName to it.stepCount }
        assertEquals(listOf("Ann" to 12000, "Ben" to 9000), online)

        // With the server stopped the second fetch cannot succeed online, so its equality with the
        // first result shows the fallback at work.
        server.stop()
        assertEquals(online, repository.getData(1)!!.list!!.map { it.nickName to it.stepCount })
    }
}
