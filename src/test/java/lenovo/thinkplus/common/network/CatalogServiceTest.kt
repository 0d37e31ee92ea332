/*
 * Seeds the local backend with catalogue data through server.put, then checks that each feature
 * reads it back. The local-music and VIP-benefit view models must post the single seeded entry.
 * The ranking network class must return the seeded step count. An APK check with no newer version
 * must come back as failure code 1008.
 */
package lenovo.thinkplus.common.network

import kotlinx.coroutines.runBlocking
import lenovo.thinkplus.feature.device.music.LocalMusicViewModel
import lenovo.thinkplus.feature.user.ranking.RankNetWork
import lenovo.thinkplus.watch.health.view.user.user.BecomeVipViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatalogServiceTest : LocalBackendTest() {

    @Test
    fun catalogueDataGivenToTheServerReachesItsScreens() {
        server.put("localMusic", listOf(mapOf("id" to 7, "name" to "Rain", "fileSize" to 300, "fileUrl" to "music/rain.mp3")))
        server.put("memberInterests", listOf(mapOf("name" to "Free dials", "headline" to "All dials")))
        val music = LocalMusicViewModel()
        music.getMusicData(1)
        // await pumps the main looper until the LiveData holds a value, and single() also proves
        // that no other entries came back.
        assertEquals("Rain", await { music.musicData.value }.single().name)
        val vip = BecomeVipViewModel()
        vip.getMemberInterestList()
        assertEquals("All dials", await { vip.memberInterestListResult.value }.single().headline)
    }

    @Test
    fun rankPageIsReadBackAndNoNewerApkIsAFailureCode() = runBlocking {
        server.put("rank", listOf(mapOf("rankingNumber" to 1, "nickName" to "Ann", "stepCount" to 12000)))
        assertEquals(12000, RankNetWork.getInstance().getData(1).data.list!!.single().stepCount)
        // No newer APK is seeded, so the server answers with a failure code instead of an update.
        val none = api.apiSystem.checkApkSuspend(100, 5, 4)
        assertFalse(none.isSuccess)
        assertEquals(1008, none.code)
    }
}
