/*
 * Opens the points mall against a local backend that lists one item. It waits for the row, lays
 * the list out and taps the row's Exchange button. It then checks that the activity started is
 * H5Activity.
 */
package lenovo.thinkplus.feature.user.mall

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import lenovo.thinkplus.common.network.LocalBackendTest
import lenovo.thinkplus.feature.user.R
import lenovo.thinkplus.module.h5.H5Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PointsMallActivityTest : LocalBackendTest() {

    /** The mall lists the server's items; Exchange opens the item's third-party page */
    @Test
    fun exchangeOpensTheItemsPage() {
        // ARouter must be initialised before the Exchange click can route to the web page.
        ARouter.init(RuntimeEnvironment.getApplication())
        server.put("integralMall", listOf(mapOf("name" to "Strap", "currentPrice" to "20", "originalPrice" to "40", "thirdPartyUrl" to "https://mall.example/strap")))
        val activity = Robolectric.buildActivity(PointsMallActivity::class.java).setup().get()
        val list = activity.mBinding.rvPointsMall
        // The items arrive from the server, so the test waits until the adapter has at least one.
        await { list.adapter!!.itemCount.takeIf { it > 0 } }
        // Without this measure and layout no view holder exists, and row 0 could not be fetched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvExchange).performClick()
        // Only the started activity's class is checked, not the address passed to it.
        assertEquals(H5Activity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }
}
