/*
 * Checks that the music library lists the server's songs and that tapping a song's state view
 * starts LocalMusicActivity. One song is put in the server's "localMusic" list before the activity
 * is built. await then waits until the adapter shows a row, and the list is measured and laid out
 * so the first row's view holder exists. The started activity is read from the application's
 * shadow, which records intents instead of launching them.
 */
package lenovo.thinkplus.feature.device.music.library

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import lenovo.thinkplus.common.network.LocalBackendTest
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.music.LocalMusicActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MusicLibraryActivityTest : LocalBackendTest() {

    /** The library lists the server's songs; a song's download icon leads to the transfer screen */
    @Test
    fun downloadIconOpensTheTransferScreen() {
        ARouter.init(RuntimeEnvironment.getApplication())
        // Put before the activity is built, so the first load already sees the song.
        server.put("localMusic", listOf(mapOf("id" to 7, "name" to "Rain", "fileSize" to 300, "fileUrl" to "music/rain.mp3")))
        val activity = Robolectric.buildActivity(MusicLibraryActivity::class.java).setup().get()
        val list: RecyclerView = activity.mBinding.rvMusicLibrary
        await { list.adapter!!.itemCount.takeIf { it > 0 } }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_lm_state).performClick()
        // nextStartedActivity takes the recorded start, and its component class is compared by
        // name.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LocalMusicActivity::class.java.name, started.component!!.className)
    }
}
