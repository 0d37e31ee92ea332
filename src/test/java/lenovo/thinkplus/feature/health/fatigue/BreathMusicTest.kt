/*
 * Checks four music screens against track and sound lists put on the local backend. The `track`
 * helper builds one server music record, and its `typeId` is the field the screens filter on.
 * Collections are made through `api.apiBreath` before any screen loads. Each test opens an
 * activity, waits with `await` until the relevant adapter holds data, and compares the names in
 * order.
 */
package lenovo.thinkplus.feature.health.fatigue

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.runBlocking
import lenovo.thinkplus.common.network.LocalBackendTest
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.bean.BreathSoundBean
import lenovo.thinkplus.feature.health.fatigue.activity.BreathTrainSoundSelectActivity
import lenovo.thinkplus.feature.health.fatigue.activity.MyCollectTabActivity
import lenovo.thinkplus.feature.health.fatigue.adapter.BreathTrainSoundAdapter
import lenovo.thinkplus.feature.health.fatigue.adapter.MyCollectAdapter
import lenovo.thinkplus.feature.health.fatigue.fragment.CollectListFragment
import lenovo.thinkplus.feature.health.sleep.SleepMusicActivity
import lenovo.thinkplus.feature.health.sleep.adapter.SleepMusicAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BreathMusicTest : LocalBackendTest() {

    /**
     * Every field except `id`, `name` and `typeId` is fixed, and the url uses the id as its file
     * name.
     */
    private fun track(id: Long, name: String, typeId: Int) = mapOf(
        "id" to id, "name" to name, "memberEnable" to 0, "playTimes" to 3, "duration" to 600,
        "typeId" to typeId, "musicCategoryId" to 1, "url" to "http://127.0.0.1/$id.mp3"
    )

    /** A track collected on the server appears in the "all" tab of the collection screen */
    @Test
    fun collectedTrackAppearsInTheCollectList() {
        server.put("breathMusic", listOf(track(1, "Rain", 0), track(2, "Waves", 1)))
        // `collect` is called inside `runBlocking`, and only track 2 is collected, so the list
        // should show Waves alone.
        runBlocking { api.apiBreath.collect(2, 1) }

        val activity = Robolectric.buildActivity(MyCollectTabActivity::class.java).setup().get()
        val names = await {
            // The fragment or its view may not exist yet on an early poll, so every lookup is
            // null-safe and `await` keeps polling.
            val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CollectListFragment>().firstOrNull()
            val adapter = fragment?.view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter as? MyCollectAdapter
            // `takeIf` keeps the result null until the adapter has items, so an empty first load
            // is waited out.
            adapter?.data?.takeIf { it.isNotEmpty() }?.map { it.name }
        }
        assertEquals(listOf("Waves"), names)
    }

    /** The sleep-music route's white-noise page (param_1 0) lists only the server's white noise */
    @Test
    fun whiteNoisePageListsOnlyWhiteNoise() {
        // Rain and Fan have `typeId` 0 and Waves has 1, so the page must keep only the `typeId` 0
        // tracks in server order.
        server.put("breathMusic", listOf(track(1, "Rain", 0), track(2, "Waves", 1), track(3, "Fan", 0)))

        // `param_1` 0 selects the white-noise page named in the test's comment.
        val intent = Intent().putExtra("param_1", 0).putExtra("from", 2)
        val activity = Robolectric.buildActivity(SleepMusicActivity::class.java, intent).setup().get()
        val names = await {
            val adapter = activity.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? SleepMusicAdapter
            // Each adapter item is cast to `MusicItemBean` to read its name.
            adapter?.data?.takeIf { it.isNotEmpty() }?.map { (it as BasicResponse.MusicItemBean).name }
        }
        assertEquals(listOf("Rain", "Fan"), names)
    }

    /** The fatigue screen's relaxation entrance shows the tracks collected from breathing pages and the soothing music */
    @Test
    fun fatigueEntranceShowsCollectedAndSoothingMusic() {
        // Adding a pair to the map sets a `pageId` on each track: 8 on Rain and 2 on Waves.
        server.put("breathMusic", listOf(track(1, "Rain", 0) + ("pageId" to 8), track(2, "Waves", 1) + ("pageId" to 2)))
        // Both tracks are collected, so the split between the two lists comes from the tracks'
        // fields.
        runBlocking { api.apiBreath.collect(1, 1); api.apiBreath.collect(2, 1) }

        val activity = Robolectric.buildActivity(FatigueActivity::class.java).setup().get()
        // The local helper polls one RecyclerView by id until its adapter has data, then maps the
        // items to names.
        fun names(id: Int) = await {
            (activity.findViewById<RecyclerView>(id)?.adapter as? BaseQuickAdapter<*, *>)?.data
                ?.takeIf { it.isNotEmpty() }?.map { (it as BasicResponse.MusicItemBean).name }
        }
        assertEquals(listOf("Rain"), names(R.id.recyclerView01))
        // Waves is expected only in the third list and Rain only in the first.
        assertEquals(listOf("Waves"), names(R.id.recyclerView03))
    }

    /** The training sound picker lists the server's sounds */
    @Test
    fun soundPickerListsTheServersSounds() {
        // Sound records carry `filePath` instead of `url`.
        server.put("breathSounds", listOf(
            mapOf("id" to 5, "filePath" to "http://127.0.0.1/forest.mp3", "name" to "Forest"),
            mapOf("id" to 6, "filePath" to "http://127.0.0.1/stream.mp3", "name" to "Stream")
        ))

        val activity = Robolectric.buildActivity(BreathTrainSoundSelectActivity::class.java).setup().get()
        val names = await {
            // The adapter is cast without a null check, so it must already be set when setup
            // returns; only its data is awaited.
            val adapter = activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as BreathTrainSoundAdapter
            adapter.data.takeIf { it.isNotEmpty() }?.map { (it as BreathSoundBean).name }
        }
        assertEquals(listOf("Forest", "Stream"), names)
    }
}
