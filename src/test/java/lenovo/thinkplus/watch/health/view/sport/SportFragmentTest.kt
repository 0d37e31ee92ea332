/*
 * Checks that the sport fragment builds one tab per sport in a fixed order, and that starting a
 * sport turns the pager to that sport's page. The fragment is added to a bare AppCompat activity,
 * and the main looper is drained before the tabs are read. The page is then checked once through
 * the ViewPager2 and once through getPageIndex.
 */
package lenovo.thinkplus.watch.health.view.sport

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.watch.health.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SportFragmentTest {

    /** The sport tab has one page per sport, and a sport type switches to its own page. */
    @Test
    fun sportTypeSelectsItsPage() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() creates the activity, so it is in force when the views
        // are inflated.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = SportFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Outdoor run", "Outdoor walk", "Outdoor cycling", "Indoor run"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        fragment.startSport(258, false, true)
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.view_pager2).currentItem)
        fragment.startSport(257, false, true)
        assertEquals(3, fragment.getPageIndex())
    }
}
