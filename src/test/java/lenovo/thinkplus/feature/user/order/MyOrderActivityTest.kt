/*
 * Drives the order list screen against a local backend seeded with four orders. It signs in as the
 * owner of three of them and checks that only that user's type-2 orders appear, newer first. It
 * then taps the top row and checks that the details screen shows that order's number and name.
 * AccountTest supplies the server, registration, login and the await polling helper. Registration
 * and login happen before the activity is built, so the list is loaded for an account that is
 * already signed in.
 */
package lenovo.thinkplus.feature.user.order

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import lenovo.thinkplus.feature.user.R
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyOrderActivityTest : AccountTest() {

    /** The dial tab lists the user's dial orders, newest first; a row opens its details */
    @Test
    fun ordersAreListedAndOneOpensItsDetails() {
        // Builds one order row as the server stores it. The phone defaults to the signed-in user,
        // and orderNo is "NO" plus the id, so id 2 gives NO2.
        fun order(id: Long, type: Int, name: String, time: Long, phone: String = "13800000143") = mapOf("phone" to phone, "type" to type,
            "orderId" to id, "orderNo" to "NO$id", "orderName" to name, "orderTime" to time, "androidOrderPrice" to "6.00", "orderStatus" to "1", "orderPayType" to "1")
        // Only orders 1 and 2 are both type 2 and this user's. Sorted by orderTime, 2000 comes
        // before 1000, so New dial is expected first.
        server.put("orders", listOf(order(1, 2, "Old dial", 1_000), order(2, 2, "New dial", 2_000), order(3, 1, "Membership", 3_000),
            order(4, 2, "Someone else's", 4_000, "13800000144")))
        registered("13800000143", "abc12345")
        assertNull(logIn("13800000143", "abc12345"))
        val activity = Robolectric.buildActivity(MyOrderActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        // The list loads asynchronously, so this polls until the adapter holds at least one row.
        await { list.adapter!!.itemCount.takeIf { it > 0 } }
        // Without an explicit measure and layout at 1080x1920 the RecyclerView creates no view
        // holders, and findViewHolderForAdapterPosition below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(listOf("New dial", "Old dial"), (list.adapter as MyOrderAdapter).data.map { it.orderName })

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The click only records the started intent. Building OrderDetailsActivity from that
        // intent runs the details screen with the extras the list passed.
        val details = Robolectric.buildActivity(OrderDetailsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        await { details.mBinding.tvOrderNum.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("NO2", details.mBinding.tvOrderNum.text.toString())
        assertEquals("New dial", details.mBinding.tvOrderItem.text.toString())
    }
}
