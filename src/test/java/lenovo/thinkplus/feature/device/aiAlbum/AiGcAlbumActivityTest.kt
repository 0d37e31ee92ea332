/*
 * Drives the AI album screens against a watch stub. The first test connects the stub, sets its
 * album capacity, and checks that the album screen shows it. The second test adds a 400x300
 * picture to the album, then goes from the album list to details, through the UCrop cropper and on
 * to the dial screen. From there the picture is sent, and the file the stub receives is decoded.
 * Each screen is built from the intent the previous one started. tearDown disconnects the device
 * and idles the looper.
 */
package lenovo.thinkplus.feature.device.aiAlbum

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.yalantis.ucrop.UCropActivity
import java.io.File
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.aigc.AiDialHistoryBean
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.stubs.watch.WatchLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AiGcAlbumActivityTest {

    @After
    fun tearDown() {
        DeviceManager.getInstance().disconnectDevice()
        // Idling after the disconnect runs its posted callbacks before the next test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opening the album asks the watch how many album photos it holds and shows the answer as it arrives */
    @Test
    fun albumCapacityIsAskedFromWatch() {
        Utils.init(RuntimeEnvironment.getApplication())
        // Both are initialised by hand because the test application here is BaseApplication.
        ARouter.init(RuntimeEnvironment.getApplication())
        val watch = WatchLink.install()
        // The stub will answer the capacity query with 9.
        watch.aiAlbumMax = 9
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        shadowOf(Looper.getMainLooper()).idle()

        val activity = Robolectric.buildActivity(AiGcAlbumActivity::class.java).setup().get()
        // The capacity answer arrives through the main looper, so it is idled after the activity
        // starts.
        shadowOf(Looper.getMainLooper()).idle()

        // The expected text comes from the same string resource, formatted with 9.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ai_album_max_size, 9),
            activity.findViewById<TextView>(R.id.tv_max_size).text.toString())
    }

    /** An album picture, created for a round watch, is cropped square and round, and sent reaches the watch's album */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun croppedPictureReachesWatch() {
        val watch = WatchLink.connect()
        // A 400x300 solid blue PNG serves as the album picture.
        val picture = File(RuntimeEnvironment.getApplication().filesDir, "moon.png")
        picture.outputStream().use {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The album entry points at the picture's path; the sent file name is later derived from
        // moon.png.
        AiGcAlbumActivity.addToAlbum(AiDialHistoryBean("Oil painting", picture.path, "Moon"))

        val album = Robolectric.buildActivity(AiGcAlbumActivity::class.java).setup().get()
        val rows = album.findViewById<RecyclerView>(R.id.rv_album)
        // Measuring and laying out creates the row views, so row 0 can be clicked.
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 1000)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = Robolectric.buildActivity(AiGcAlbumDetailsActivity::class.java, shadowOf(album).nextStartedActivity).setup().get()
        // The create button starts UCrop for a result.
        details.findViewById<View>(R.id.ai_album_create).performClick()
        val crop = shadowOf(details).nextStartedActivityForResult
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        // The cropper's result code and intent are delivered to the details activity, which then
        // starts the dial screen.
        shadowOf(details).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        val dial = Robolectric.buildActivity(AiGcAlbumDialActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        dial.findViewById<View>(R.id.tv_send).performClick()

        val end = System.currentTimeMillis() + 10_000
        // Sending runs off the main thread, so this polls for up to 10 s, idling the looper, until
        // the stub holds the file named after moon.png.
        while (watch.files["album/ai_album_moon.jpg"] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val sent = watch.files["album/ai_album_moon.jpg"]!!
        val image = BitmapFactory.decodeByteArray(sent, 0, sent.size)
        // The 400x300 picture was cropped to a 300x300 square, the length of its shorter side.
        assertEquals(300, image.width)
        assertEquals(300, image.height)
        // The corner at (2, 2) lies outside the round crop and the centre inside it, so their
        // colours must differ.
        assertNotEquals(image.getPixel(150, 150), image.getPixel(2, 2))
    }
}
