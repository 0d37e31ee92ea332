package lenovo.thinkplus.watch.health.view.user.user

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import lenovo.thinkplus.watch.health.MyApp
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.view.Seen.assertRow
import lenovo.thinkplus.watch.health.view.Seen.texts
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class UserScreensTest : AccountTest() {

    /** The VIP page lists the backend's membership kinds with their price, and shows the pay button with its word */
    @Test
    fun vipPricesAndPayShown() {
        ARouter.init(RuntimeEnvironment.getApplication())
        server.put("vipKinds", listOf(mapOf("id" to 7, "momberType" to 1, "membersName" to "m", "androidPriceCn" to 9.9, "showAndroidPriceCn" to 19.9)))
        registered("13900000061", "abc12345")
        logIn("13900000061", "abc12345")
        val vip = Robolectric.buildActivity(BecomeVIPActivity::class.java).setup().get()
        val prices = vip.findViewById<RecyclerView>(R.id.recyclerView)
        val row = await { prices.getChildAt(0)?.takeIf { it.height > 0 } }
        assertEquals(listOf(vip.getString(R.string.tip_21_0602_liu_20), "￥", "9.9", "￥19.9"), texts(row))
        assertRow(vip.findViewById(R.id.tvPay), vip.getString(R.string.vip_pay))
    }

    /** All five feedback types are on screen at once, each row with its name */
    @Test
    fun feedbackTypesAllShown() {
        val page = Robolectric.buildActivity(FeedBackTypeActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.mRecyclerView)
        val names = listOf(R.string.tip_21_0619_04, R.string.tip_21_0619_05, R.string.tip_21_0619_06, R.string.tip_21_0619_09, R.string.tip_21_0619_10)
        // the list lays out only the rows that are on screen
        assertEquals(names.size, list.childCount)
        names.forEachIndexed { i, name -> assertRow(list.getChildAt(i), page.getString(name)) }
    }
}
