/*
 * Runs the whole AI dial flow against a local backend and a watch stub in the MyApp application.
 * Two prompts must give two pictures with different bytes. The picture chosen then goes to the AI
 * album and is cropped in UCrop before the dial screen sends it. The file the watch receives must
 * show the round crop. Each later screen is built from the intent the previous one started. Its
 * await calls wait on results that arrive off the main thread.
 */
package lenovo.thinkplus.feature.device.aigc

import android.graphics.BitmapFactory
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.yalantis.ucrop.UCropActivity
import java.net.URL
import java.time.Duration
import lenovo.thinkplus.common.network.LocalBackendTest
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.aiAlbum.AiGcAlbumActivity
import lenovo.thinkplus.feature.device.aiAlbum.AiGcAlbumDetailsActivity
import lenovo.thinkplus.feature.device.aiAlbum.AiGcAlbumDialActivity
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.start.BoundServices
import lenovo.thinkplus.stubs.watch.WatchLink
import lenovo.thinkplus.watch.health.MyApp
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class AiDialPlateActivityTest : LocalBackendTest() {

    @After
    fun disconnect() {
        // Disconnects and runs the posted callbacks so the next test finds no connected watch.
        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Two prompts give two different pictures; the one picked goes to the AI album, is cropped there and reaches the watch */
    @Test
    @Config(application = MyApp::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun promptedPictureCropsAndReachesWatch() {
        val watch = WatchLink.connect()
        BoundServices.install()
        val activity = Robolectric.buildActivity(AiDialPlateActivity::class.java).setup().get()
        val results = activity.findViewById<RecyclerView>(R.id.rv_result)
        // For each prompt the block yields null until the adapter holds a single result named
        // after that prompt, then that result's icon URL.
        val pictures = listOf("a moon at night", "a cat").map { prompt ->
            activity.findViewById<EditText>(R.id.et_prompt).setText(prompt)
            activity.findViewById<View>(R.id.tv_create).performClick()
            await { (results.adapter as AiDialAdapter).data.singleOrNull()?.takeIf { it.name == prompt }?.icon }
        }
        // The two URLs must serve different bytes, so the pictures really differ.
        assertFalse(URL(pictures[0]).readBytes().contentEquals(URL(pictures[1]).readBytes()))
        results.measure(0, 0)
        results.layout(0, 0, 1000, 1000)
        // The list holds only the last result, the cat, so row 0 is pictures[1].
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // FileDownloader hands its messages to the main thread at intervals: the clock has to move
        val album = Robolectric.buildActivity(AiGcAlbumActivity::class.java,
            await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); shadowOf(activity).nextStartedActivity }).setup().get()
        val rows = album.findViewById<RecyclerView>(R.id.rv_album)
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 1000)
        // Row 0 of the album is the picture just added, opened in the details screen below.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = Robolectric.buildActivity(AiGcAlbumDetailsActivity::class.java, shadowOf(album).nextStartedActivity).setup().get()
        details.findViewById<View>(R.id.ai_album_create).performClick()
        // As in the album test, the crop runs through UCrop for a result, and that result is
        // handed back so details starts the dial screen.
        val crop = shadowOf(details).nextStartedActivityForResult
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        shadowOf(details).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        val dial = Robolectric.buildActivity(AiGcAlbumDialActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        dial.findViewById<View>(R.id.tv_send).performClick()

        // The file name is the last URL segment without its extension. For example, a picture at
        // …/abc.png arrives as album/ai_album_abc.jpg.
        val sent = await { watch.files["album/ai_album_" + pictures[1].substringAfterLast('/').substringBefore('.') + ".jpg"] }
        val image = BitmapFactory.decodeByteArray(sent, 0, sent.size)
        // cropped round for the round watch: the corner is outside the circle, the top middle inside
        assertNotEquals(image.getPixel(2, 2), image.getPixel(image.width / 2, 8))
    }
}
