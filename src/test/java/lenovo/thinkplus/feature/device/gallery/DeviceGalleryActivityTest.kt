package lenovo.thinkplus.feature.device.gallery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import java.io.File
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.storage.DeviceInfoDao
import lenovo.thinkplus.common.storage.model.DeviceInfoModel
import lenovo.thinkplus.commonui.dialog.CommonBottomTipDialog
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.stubs.watch.StandInWatch
import lenovo.thinkplus.stubs.watch.WatchLink
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DeviceGalleryActivityTest {

    private lateinit var watch: StandInWatch

    /**
     * Runs every task queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls read for up to 10 seconds. Each pass idles the main looper first, so posted callbacks
     * run, and returns the first non-null value. Otherwise it sleeps 10 ms before the next pass
     * and throws an AssertionError once time runs out. For example, a read that returns null twice
     * and then a value returns after about 20 ms.
     */
    private fun <T> await(read: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing came")
    }

    @Before
    fun connectWatch() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        ARouter.init(app)
        // Robolectric grants a permission only when the test grants it, so the camera permission
        // is granted here.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        watch = WatchLink.install()
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        idle()
        // Stores a 120x140 resolution and screen type 1 for this watch's mac before any screen
        // reads them.
        DeviceInfoDao.save(DeviceInfoModel().apply { mac = watch.mac; resolution = intArrayOf(120, 140); screenType = 1 })
    }

    @After
    fun disconnect() {
        DeviceManager.getInstance().disconnectDevice()
        idle()
    }

    @Test
    fun pickedPhotoIsSentToTheWatchAlbum() {
        val activity = Robolectric.buildActivity(DeviceGalleryActivity::class.java).setup().get()
        val photo = File(activity.cacheDir, "photo.jpg")
        // A 300x300 JPEG serves as the picked photo.
        photo.outputStream().use { Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }

        activity.mBinding.deviceGalleryTv.performClick()
        // the watch answers with its free slots; the screen then asks for a picture
        val pick = await { shadowOf(activity).nextStartedActivityForResult }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The first key under album/ is the sent photo's path on the watch.
        val sent = await { watch.files.keys.firstOrNull { it.startsWith("album/") } }
        // The first photo goes to slot 0, both as the full picture and as its thumbnail.
        assertTrue(watch.files.containsKey("album_thumb/album_photo_thumb_0.jpg"))
        assertTrue(sent == "album/album_photo_0.jpg")
        // the watch is told the photo arrived (GalleryOrder state 1, code 0)
        assertArrayEquals(byteArrayOf(1, 0), await { watch.settings[0x1A02]?.takeIf { it[0] == 1.toByte() } })
    }

    @Test
    fun aFullWatchAlbumShowsTheSpaceTip() {
        // With no free slot, the screen should stop before picking a picture.
        watch.gallerySlots = 0
        val activity = Robolectric.buildActivity(DeviceGalleryActivity::class.java).setup().get()
        activity.mBinding.deviceGalleryTv.performClick()
        await { ShadowDialog.getLatestDialog() as? CommonBottomTipDialog }
        // No picker request was started.
        assertTrue(shadowOf(activity).nextStartedActivityForResult == null)
    }
}
