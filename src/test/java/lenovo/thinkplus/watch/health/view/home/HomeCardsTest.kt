/*
 * Follows one synced heart-rate record from storage to the screen. The record is saved through
 * HiDataManager for a signed-in user, and HomePageViewModel turns it into card data.
 * HealthDataAdapter then renders that card into a real list. The uid must be the same in UserDao
 * and HiDataManager for the record to be found, and the view model's card setup runs before the
 * data is loaded.
 */
package lenovo.thinkplus.watch.health.view.home

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.UserModel
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.stubs.oss.LocalOss
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.view.home.card.HealthDataAdapter
import lenovo.thinkplus.watch.health.view.home.card.HealthMultiItemEntity
import lenovo.thinkplus.watch.health.view.home.viewmodel.HomePageViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class HomeCardsTest {

    /** A heart-rate record the watch synced is shown on the home page's heart card */
    @Test
    fun storedHeartRecordFillsTheHeartCard() {
        LocalOss.url()
        // A fixed iv is stored under json_iv before any data is saved, so storage that reads that
        // key finds a value.
        CacheManager.saveString("json_iv", "0123456789abcdef")
        UserDao.saveUser(UserModel().apply { uid = "1001"; token = "t" })
        HiDataManager.setUid("1001")
        // The timestamp is in seconds, from dividing milliseconds by 1000; 72 is the value the
        // card must show.
        HiDataManager.saveData(HealthData.create(10001, System.currentTimeMillis() / 1000, "", 72))

        val viewModel = HomePageViewModel()
        viewModel.initCardData()
        // initCardData queues work on the main looper, so the looper is idled before getHealthData
        // asks for type 2.
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.getHealthData(2)
        // Loading completes asynchronously; the loop sleeps and idles until the live data holds
        // something or 10 seconds pass, and the !! below fails on a timeout.
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.notifyDataLiveData.value.isNullOrEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // single also checks that there is exactly one card with data type 2.
        val card = viewModel.notifyDataLiveData.value!!.single { it.dataType == 2 }
        assertEquals(HealthMultiItemEntity.HEART_LAYOUT, card.type)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = HealthDataAdapter().apply { setList(listOf(card)) }
        // Measuring and laying out make the list create its first row, so getChildAt(0) exists.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        assertEquals("72", list.getChildAt(0).findViewById<TextView>(R.id.tv_value1).text.toString())
    }
}
