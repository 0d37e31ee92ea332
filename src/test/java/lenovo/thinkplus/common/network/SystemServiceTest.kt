/*
 * Checks three backend paths. The force-logout check fails with 401 when there is no user session.
 * The sport total sums only the records that match both category and type. A text-to-music task
 * moves from queued to streaming to complete on successive status queries.
 */
package lenovo.thinkplus.common.network

import kotlinx.coroutines.runBlocking
import lenovo.thinkplus.common.network.entity.ai.CreateMusicBean
import lenovo.thinkplus.common.network.host.Host
import lenovo.thinkplus.common.network.net.SysNet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SystemServiceTest : LocalBackendTest() {

    @Test
    fun forceLogoutCheckWithoutASessionFailsWith401() {
        var failCode: Int? = null
        // Only onFail is overridden, so only the failing code is captured; it is then awaited on
        // the main looper.
        SysNet.forceUserLogout(object : BaseObserver<String>() {
            override fun onFail(code: Int, msg: String) {
                failCode = code
            }
        })
        assertEquals(401, await { failCode })
    }

    @Test
    fun sportTotalsAreSummedFromTheRecordsGiven() = runBlocking {
        // Two records match category 1001 and type 256, giving 1000 + 500 = 1500 distance and 600
        // + 300 = 900 time. The 1006 record is left out.
        server.put("sport", listOf(
            mapOf("categoryId" to 1001, "typeId" to 256, "dayNo" to 20261201, "distance" to 1000, "time" to 600),
            mapOf("categoryId" to 1001, "typeId" to 256, "dayNo" to 20261202, "distance" to 500, "time" to 300),
            mapOf("categoryId" to 1006, "dayNo" to 20261202, "distance" to 9, "time" to 9)
        ))
        val total = api.apiSport.getSportTotal(1001, 256).data
        assertEquals(1500 to 900, total.totalDistance to total.totalTime)
    }

    @Test
    fun textToMusicTaskIsQueuedThenCompletes() = runBlocking {
        val ai = api.apiWkAiSign
        // These endpoints take a full URL, so it is built from Host.aiHost. The id of the queued
        // task drives the status calls that follow.
        val task = ai.getTextToMusic("${Host.aiHost}aiatoms/v1/getTextToMusic", emptyMap(), CreateMusicBean("calm piano", "1")).data.single()
        assertEquals("queued", task.status)
        val url = "${Host.aiHost}sound/ttm/v1/getTextToMusicById"
        // Each status query moves the task one step forward, so these two calls must stay in this
        // order.
        assertEquals("streaming", ai.getTextToMusicById(url, emptyMap(), task.id).data.single().status)
        assertEquals("complete", ai.getTextToMusicById(url, emptyMap(), task.id).data.single().status)
    }
}
