package lenovo.thinkplus.feature.device.book

import android.content.Intent
import android.os.Looper
import android.view.View.MeasureSpec
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import java.io.File
import java.time.Duration
import lenovo.thinkplus.common.network.LocalBackendTest
import lenovo.thinkplus.commonui.dialog.CommonBottomTipDialog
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EBookDetailActivityTest : LocalBackendTest() {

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
    }

    @After
    fun disconnect() {
        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The book id is passed as param_1 and matches id 5 in each detail test's fixture.
     */
    private fun detail() = Robolectric.buildActivity(
        EBookDetailActivity::class.java, Intent().putExtra("param_1", 5L)
    ).setup().get()

    @Test
    fun addedBookIsSentToTheWatch() {
        server.put("eBooks", listOf(mapOf("id" to 5, "name" to "Walden", "author" to "Thoreau", "fileSize" to 2, "fileUrl" to "books/5.txt")))
        // 300 copies of the 7-byte "Walden\n" give 2,100 bytes.
        val text = "Walden\n".repeat(300).toByteArray()
        val activity = detail()
        File(activity.cacheDir, "ebook").mkdirs()
        // The cached copy is what the watch's file is compared against.
        File(activity.cacheDir, "ebook/5.txt").writeBytes(text)
        // The title appears once the detail has loaded, and only then is the add button tapped.
        assertEquals("Walden", await { activity.mBinding.tvTitle.text.toString().takeIf { it.isNotEmpty() } })

        activity.mBinding.addTv.performClick()
        // The transfer runs asynchronously, so the test polls until the watch holds the whole
        // file.
        assertArrayEquals(text, await { watch.files["ebook/5.txt"] })
        // the watch is told the book arrived (EBookOrder state 1, code 0)
        assertArrayEquals(byteArrayOf(1, 0), await { watch.settings[0x1901]?.takeIf { it[0] == 1.toByte() } })
    }

    @Test
    fun aBookLargerThanTheWatchSpaceIsNotSent() {
        // With 100 KB free, the 400 KB book (409,600 bytes) cannot fit.
        watch.freeKb = 100
        server.put("eBooks", listOf(mapOf("id" to 5, "name" to "Big", "fileSize" to 400, "fileUrl" to "books/5.txt")))
        val activity = detail()
        File(activity.cacheDir, "ebook").mkdirs()
        File(activity.cacheDir, "ebook/5.txt").writeBytes(ByteArray(400 * 1024))
        await { activity.mBinding.tvTitle.text.toString().takeIf { it.isNotEmpty() } }

        activity.mBinding.addTv.performClick()
        // the watch's answer (100 KB free) brings up the "not enough space" tip instead of a push
        await { ShadowDialog.getLatestDialog() as? CommonBottomTipDialog }
        // No file under ebook/5.txt means nothing was pushed.
        assertEquals(null, watch.files["ebook/5.txt"])
    }

    @Test
    fun theListLoadsEveryPageAsItIsScrolled() {
        // 50 books are three pages of 20
        server.put("eBooks", (1..50).map { mapOf("id" to it, "name" to "Book $it", "fileUrl" to "books/$it.txt") })
        val activity = Robolectric.buildActivity(EBookListActivity::class.java).setup().get()
        val rows = activity.mBinding.mRecyclerView
        // Each pass lets 60 ms pass on the main looper, lays out the list at 1080x400, scrolls to
        // the last row and lays out again. The scroll then takes effect and the next page is
        // requested, and the pass repeats until 50 rows exist.
        assertEquals(50, await {
            // the list checks after 50 ms whether its first page fills the screen
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60))
            rows.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 400)
            rows.scrollToPosition(rows.adapter!!.itemCount - 1)
            rows.layout(0, 0, 1080, 400)
            (rows.adapter as EBookListAdapter).data.size.takeIf { it == 50 }
        })
    }
}
