package lenovo.thinkplus.feature.sport.framgent

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.commponent.module.data.SportData
import lenovo.thinkplus.feature.sport.R
import lenovo.thinkplus.feature.sport.activity.SportDetailActivity
import lenovo.thinkplus.feature.sport.bean.SportInfoBean
import lenovo.thinkplus.feature.sport.adapter.SportInfoAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SportTrailFragmentTest {

    /** A session's summary heads with its distance in the user's unit and lists its duration and calories. */
    @Test
    fun summaryShowsDistanceDurationAndCalories() {
        val data = SportData(type = 256, startTime = 1_700_000_000L, duration = 1800, distance = 5230, kcal = 310f)
        val activity = Robolectric.buildActivity(SportDetailActivity::class.java, Intent().putExtra("sportData", data))
            .setup().get()

        assertEquals("5.23", activity.findViewById<TextView>(R.id.tv_km).text.toString())
        assertEquals("km", activity.findViewById<TextView>(R.id.tv_unit).text.toString())
        val rows = (activity.findViewById<RecyclerView>(R.id.detail_recycler_view).adapter as SportInfoAdapter).data
        assertEquals("00:30:00", rows.first { it.type == SportInfoBean.TYPE_TIME }.value)
        assertEquals("310", rows.first { it.type == SportInfoBean.TYPE_CALORIE }.value)
    }
}
