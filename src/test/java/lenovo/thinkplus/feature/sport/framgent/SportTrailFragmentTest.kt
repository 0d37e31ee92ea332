/*
 * Checks the sport detail screens built from a SportData passed in the intent. One test reads the
 * summary's distance, unit and info rows. The other follows the "Trail" click into the trail
 * activity and inspects the polylines and markers on its map.
 */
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
import com.amap.api.maps.MapView
import lenovo.thinkplus.commponent.module.sport.LocationEntity
import lenovo.thinkplus.commponent.module.sport.LocationStatisticsEntity
import lenovo.thinkplus.feature.sport.activity.SportDynamicTrailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SportTrailFragmentTest {

    /** A session's summary heads with its distance in the user's unit and lists its duration and calories. */
    @Test
    fun summaryShowsDistanceDurationAndCalories() {
        // 5230 m, 1800 s and 310 kcal are expected back as "5.23" km, "00:30:00" and "310".
        val data = SportData(type = 256, startTime = 1_700_000_000L, duration = 1800, distance = 5230, kcal = 310f)
        val activity = Robolectric.buildActivity(SportDetailActivity::class.java, Intent().putExtra("sportData", data))
            .setup().get()

        assertEquals("5.23", activity.findViewById<TextView>(R.id.tv_km).text.toString())
        assertEquals("km", activity.findViewById<TextView>(R.id.tv_unit).text.toString())
        val rows = (activity.findViewById<RecyclerView>(R.id.detail_recycler_view).adapter as SportInfoAdapter).data
        // Rows are looked up by their type rather than by position, so the test does not depend on
        // the order of the rows.
        assertEquals("00:30:00", rows.first { it.type == SportInfoBean.TYPE_TIME }.value)
        assertEquals("310", rows.first { it.type == SportInfoBean.TYPE_CALORIE }.value)
    }

    /** "Trail" opens the trail page, which draws each segment on the map, a dashed line over the pause, start, kilometre and end marks with their icons. */
    @Test
    fun trailIsDrawnOnTheMap() {
        fun point(lat: Double) = LocationEntity(lat, 116.4)
        // Two segments are separated by a 0.001 degree gap. At about 111 m per 0.001 degree of
        // latitude, the first segment is about 555 m and the second about 666 m, so the first
        // kilometre is passed inside the second segment.
        val data = SportData(type = 256, startTime = 1_700_000_000L, duration = 600, distance = 1500, mLocationList = arrayListOf(
            LocationStatisticsEntity(arrayListOf(point(39.900), point(39.905))),
            LocationStatisticsEntity(arrayListOf(point(39.906), point(39.912)))))
        val detail = Robolectric.buildActivity(SportDetailActivity::class.java, Intent().putExtra("sportData", data)).setup().get()
        detail.findViewById<TextView>(R.id.tv_trail).performClick()

        // The trail page is built from the intent the detail screen started, so any extras it
        // needs come from that click.
        val trail = Robolectric.buildActivity(SportDynamicTrailActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        // The map is reached through the fragment placed in fl_map and the MapView inside it.
        val map = (trail.supportFragmentManager.findFragmentById(R.id.fl_map)!!.view!!.findViewById<MapView>(R.id.map_view)).map
        // The two solid lines are the segments, in order, and the third, dotted line bridges the
        // gap between them.
        assertEquals(listOf(false, false, true), map.polylines.map { it.isDottedLine })
        assertEquals(listOf(39.900, 39.906), map.polylines.filter { !it.isDottedLine }.map { it.points.first().latitude })
        // start, the first kilometre (39.906 -> 39.912 passes it), end
        assertEquals(listOf(39.900, 39.912, 39.912), map.markers.map { it.position.latitude })
        assertTrue(map.markers.all { it.icon?.bitmap != null })
    }
}
