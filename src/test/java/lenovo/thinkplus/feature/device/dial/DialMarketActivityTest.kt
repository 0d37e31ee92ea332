package lenovo.thinkplus.feature.device.dial

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import java.io.File
import java.time.Duration
import kotlin.random.Random
import lenovo.thinkplus.common.network.LocalBackendTest
import lenovo.thinkplus.common.storage.DeviceInfoDao
import lenovo.thinkplus.commonui.databinding.ItemMenuListLayoutBinding
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.adapter.dial.MarketDialListAdapter
import lenovo.thinkplus.feature.device.dial.menuWallpaper.adapter.MenuMarketHomeAdapter
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.stubs.watch.StandInWatch
import lenovo.thinkplus.stubs.watch.WatchLink
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import lenovo.thinkplus.start.BoundServices
import lenovo.thinkplus.watch.health.MyApp
import org.junit.Assert.assertTrue

@RunWith(RobolectricTestRunner::class)
class DialMarketActivityTest : LocalBackendTest() {

    /**
     * The field is set in connectWatch before each test.
     */
    private lateinit var watch: StandInWatch

    @Before
    fun connectWatch() {
        Utils.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        watch = WatchLink.install()
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        shadowOf(Looper.getMainLooper()).idle()
        fun dial(id: Int, price: Double) = mapOf("id" to id, "name" to "Dial $id", "isStep" to 0, "type" to 1, "price" to price, "dollar" to 0.0)
        // Dial 21 costs 0.0 and dial 22 costs 6.0, so position 0 is free and position 1 is paid.
        server.put("dials", listOf(dial(21, 0.0), dial(22, 6.0)))
    }

    @After
    fun disconnect() {
        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Taps a row in the dial list. It first waits until both dials are loaded, then measures and
     * lays out at 1080x1920 so the row's view holder exists to be clicked.
     */
    private fun tap(activity: DialMarketActivity, position: Int) {
        val list = activity.mBinding.rvDial
        await { (list.adapter as MarketDialListAdapter).data.takeIf { it.size == 2 } }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun tappedFreeDialIsKeptByTheWatch() {
        val activity = Robolectric.buildActivity(DialMarketActivity::class.java).setup().get()
        // The fixed seed makes the 9,000 bytes the same on every run.
        val dial = Random(4).nextBytes(9000)
        File(activity.cacheDir, "dial").mkdirs()
        // The file sits in the activity's cache as dial/21.bin, and the watch is expected to
        // receive these exact bytes.
        File(activity.cacheDir, "dial/21.bin").writeBytes(dial)
        tap(activity, 0)
        assertArrayEquals(dial, await { watch.files["dial/21.bin"] })
    }

    @Test
    fun aPaidDialIsNotInstalledWithoutBuyingIt() {
        val activity = Robolectric.buildActivity(DialMarketActivity::class.java).setup().get()
        File(activity.cacheDir, "dial").mkdirs()
        // A file for dial 22 is present, so only the price can keep it off the watch.
        File(activity.cacheDir, "dial/22.bin").writeBytes(ByteArray(100))
        tap(activity, 1)
        // Running the main looper shows the toast before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("This dial has to be bought first", ShadowToast.getTextOfLatestToast())
        assertEquals(null, watch.files["dial/22.bin"])
    }

    /** A free dial not on the phone yet is downloaded (FileDownloader, in the running app), pushed, and the watch lists it */
    @Test
    @Config(application = MyApp::class)
    fun freeDialIsDownloadedAndInstalled() {
        BoundServices.install()
        val dial = Random(6).nextBytes(7000)
        // No cache file is written here. The fileUrl below points at these served bytes, so they
        // reach the watch only if the download runs.
        server.putFile("dials/21.bin", dial)
        server.put("dials", listOf(mapOf("id" to 21, "name" to "Dial 21", "isStep" to 0, "type" to 1, "price" to 0.0, "dollar" to 0.0,
            "fileUrl" to server.url() + "dials/21.bin"), mapOf("id" to 22, "name" to "Dial 22", "type" to 1, "price" to 6.0)))
        val activity = Robolectric.buildActivity(DialMarketActivity::class.java).setup().get()
        tap(activity, 0)
        // FileDownloader hands its messages to the main thread at intervals: the clock has to move
        assertArrayEquals(dial, await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); watch.files["dial/21.bin"] })
        // After the push, the watch lists dial 21 among its dials.
        assertTrue(21 in watch.dialIds)
    }

    /** Opened on the custom page (initPage "custom"), a picked picture, style and place become a dial on the watch, at its resolution */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun customDialPictureReachesTheWatch() {
        // Two styles are served, so the style list is ready once it has two items.
        server.put("customStyles", listOf(mapOf("topImage" to "a"), mapOf("topImage" to "b")))
        val app = RuntimeEnvironment.getApplication()
        val market = Robolectric.buildActivity(DialMarketActivity::class.java,
            Intent(app, DialMarketActivity::class.java).putExtra("initPage", "custom")).setup().get()
        // Opening the market on the custom page starts CustomDialActivity, and that started intent
        // is used to build it.
        val activity = Robolectric.buildActivity(CustomDialActivity::class.java, shadowOf(market).nextStartedActivity).setup().get()
        val picture = File(app.cacheDir, "picture.png")
        // The picture is 80x60, so a matching size on the watch would come only from scaling.
        picture.outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.mBinding.tvPick.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The picker's request is answered with RESULT_OK and the picture's file URI as data.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // Styles load asynchronously, so the test waits for both before tapping.
        await { (activity.mBinding.rvStyle.adapter as RecyclerView.Adapter<*>).itemCount.takeIf { it == 2 } }
        // This local tap lays out at 1080x400 and, unlike the class helper, does not wait for
        // data.
        fun tap(list: RecyclerView, position: Int) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 400)
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
        // Picks style position 1 and then location position 2.
        tap(activity.mBinding.rvStyle, 1)
        tap(activity.mBinding.rvLocation, 2)
        activity.mBinding.tvInstall.performClick()

        val sent = await { watch.files["dial/custom.jpg"] }
        val image = BitmapFactory.decodeByteArray(sent, 0, sent.size)
        // The decoded width and height must equal the resolution stored for this watch.
        assertArrayEquals(DeviceInfoDao.getDeviceInfoModel(watch.mac).resolution, intArrayOf(image.width, image.height))
        // The setting arrives separately from the file, so it is awaited on its own.
        assertArrayEquals(byteArrayOf(1, 3), await { watch.settings[0x0113] })
    }

    /** Opened on the menu-wallpaper page (initPage "157"), a tapped free wallpaper is pushed to the watch */
    @Test
    fun menuWallpaperReachesTheWatch() {
        // One style, "Plain", holds one free wallpaper with id 5.
        server.put("menuWallpapers", listOf(mapOf("styleId" to 1, "styleName" to "Plain", "voList" to listOf(
            mapOf("id" to 5, "wallpaperName" to "Blue", "setupStatus" to 0, "type" to 1, "price" to 0.0, "dollar" to 0.0)))))
        val app = RuntimeEnvironment.getApplication()
        val image = Random(8).nextBytes(5000)
        File(app.cacheDir, "dial").mkdirs()
        // The wallpaper's image is placed in the app cache as dial/menu_5.jpg, and those bytes are
        // expected on the watch.
        File(app.cacheDir, "dial/menu_5.jpg").writeBytes(image)
        val market = Robolectric.buildActivity(DialMarketActivity::class.java,
            Intent(app, DialMarketActivity::class.java).putExtra("initPage", "157")).setup().get()
        // Opening the market on page "157" starts MenuWallpaperActivity, and the started intent is
        // used to build it.
        val activity = Robolectric.buildActivity(MenuWallpaperActivity::class.java, shadowOf(market).nextStartedActivity).setup().get()
        val list = activity.mBinding.rvDial
        // The outer list is ready once its single style row has loaded.
        await { (list.adapter as MenuMarketHomeAdapter).data.takeIf { it.size == 1 } }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        @Suppress("UNCHECKED_CAST")
        val style = list.findViewHolderForAdapterPosition(0) as BaseViewHolder<ItemMenuListLayoutBinding>
        style.binding.rvMenu.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // The "Dial installed" toast marks the push as finished, so the file is checked after it.
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Dial installed" } }
        assertArrayEquals(image, watch.files["dial/menu_5.jpg"])
    }
}
