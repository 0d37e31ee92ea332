/*
 * Draws recorded sport trails on an AMap MapView. locations holds the segments, and every redraw
 * clears the map and rebuilds the lines, markers and map type from them. initSportTrail and
 * refreshMap replace the segments and redraw once the view exists, and initViews draws any trail
 * given earlier. The camera is set separately by resetLocation. A replay moves a handler-driven
 * index through the points and redraws up to it every 50 ms; stopping clears the index and redraws
 * the whole trail.
 */
package lenovo.thinkplus.feature.sport.map

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds

import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.commponent.module.sport.LocationEntity
import lenovo.thinkplus.commponent.module.sport.SportHeartEntity
import lenovo.thinkplus.commponent.module.sport.SportSpeedEntity
import lenovo.thinkplus.commponent.module.sport.SportStepFrequencyEntity
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.feature.sport.R
import lenovo.thinkplus.feature.sport.databinding.FragmentSportAmapBinding
import lenovo.thinkplus.feature.sport.manager.SportTrailManager
import lenovo.thinkplus.feature.sport.trail.DynamicCallback
import lenovo.thinkplus.feature.sport.utils.AMapViewUtils
import lenovo.thinkplus.feature.sport.utils.CustomTrailManager

/**
 * 健身轨迹（高德地图）：每段轨迹一条实线（暂停后另起一段），暂停间用虚线连接，起点、终点标记，
 * SportTrailManager.isShowKM 时每公里一个带数字的标记；地图类型、视角取自 SportTrailManager，
 * 线色取自用户的自定义轨迹（CustomTrailManager）。动态轨迹按点逐个重画，移动标记跟随。
 */
class SportAMapFragment : SportMapFragment<BaseViewModel, FragmentSportAmapBinding>() {

    /**
     * Replaced by initLocations rather than copied; all drawing and camera fitting read it.
     */
    private var locations: ArrayList<MutableList<LocationEntity>> = arrayListOf()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The number of points the replay has drawn; -1 when no replay is active, which makes
     * resumeDynamicAnim do nothing.
     */
    private var dynamicIndex = -1
    /**
     * Read through the binding on each use, so it is only usable while the view exists.
     */
    private val map: AMap get() = mBinding.mapView.map

    private val dynamicStep = object : Runnable {
        override fun run() {
            // The total is recomputed on each step. Trace with 3 points: starting at 0, the steps
            // draw 1, 2 and 3 points, then the index equals the count and the loop ends with the
            // moving marker on the last point.
            val count = locations.sumOf { it.size }
            if (dynamicIndex >= count) return
            draw(++dynamicIndex)
            handler.postDelayed(this, 50)
        }
    }

    override fun initViews() {
        // MapView needs its own onCreate before use; no saved state is passed to it.
        mBinding.mapView.onCreate(null)
        // The stored custom trail type picks the line colour used by draw.
        customType = CustomTrailManager.getCustomEntity().customType
        // a trail given before the view was made is drawn now
        resetTrail()
        resetLocation()
    }

    override fun onResume() {
        super.onResume()
        mBinding.mapView.onResume()
    }

    override fun onPause() {
        mBinding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Pending replay steps are removed first, so none draws after the map is destroyed.
        handler.removeCallbacks(dynamicStep)
        mBinding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun initType(type: Int) {
        sportType = type
    }

    override fun initLocations(list: ArrayList<MutableList<LocationEntity>>) {
        locations = list
    }

    override fun initSportTrail(list: ArrayList<MutableList<LocationEntity>>) {
        initLocations(list)
        // Before the view exists the segments are only kept; initViews draws them later.
        if (view == null) return
        resetTrail()
        resetLocation()
    }

    override fun refreshMap(list: ArrayList<MutableList<LocationEntity>>) {
        initLocations(list)
        // Unlike initSportTrail, this leaves the camera where it is.
        if (view != null) resetTrail()
    }

    override fun getMapBitmap(callback: BaseCallback<Bitmap>) {
        map.getMapScreenShot(object : AMap.OnMapScreenShotListener {
            // Only a non-null screenshot reaches the callback; a null one leaves the callback
            // uncalled.
            override fun onMapScreenShot(bitmap: Bitmap?) {
                bitmap?.let { callback.callback(0, it) }
            }

            override fun onMapScreenShot(bitmap: Bitmap?, status: Int) {}
        })
    }

    override fun resetOffset(offsetY: Int) {
        // Scrolls the camera by offsetY pixels along the vertical axis only.
        map.moveCamera(CameraUpdateFactory.scrollBy(0f, offsetY.toFloat()))
    }

    override fun preLoadTrailZoom(callback: BaseCallback<Boolean>) {
        resetLocation()
        // After the camera is placed, this reports true when any segment has at least one point.
        callback.callback(0, locations.any { it.isNotEmpty() })
    }

    override fun refreshCustomMap(customType: Int) {
        this.customType = customType
        resetTrail()
    }

    override fun resetTrail() {
        // Int.MAX_VALUE takes every point, and draw then places the end marker instead of the
        // moving one.
        draw(Int.MAX_VALUE)
    }

    override fun startDynamicAnim(callback: DynamicCallback, maxSpeedEntity: SportSpeedEntity?, maxHeartEntity: SportHeartEntity?, maxStepEntity: SportStepFrequencyEntity?) {
        handler.removeCallbacks(dynamicStep)
        // Restarts from the first point even if a replay is already running; the callback and max
        // entities are not used here.
        dynamicIndex = 0
        handler.post(dynamicStep)
    }

    override fun resumeDynamicAnim() {
        // Continues from the current index; a replay that was stopped or never started (-1) stays
        // idle.
        if (dynamicIndex >= 0) handler.post(dynamicStep)
    }

    override fun stopDynamicAnim() {
        handler.removeCallbacks(dynamicStep)
        dynamicIndex = -1
        resetTrail()
    }

    /** The saved view (SportTrailManager) when there is one, else the whole trail. */
    override fun resetLocation(isAnim: Boolean) {
        val points = locations.flatten().map { LatLng(it.latitude, it.longitude) }
        // A saved zoom above 0 takes priority over fitting the trail.
        if (SportTrailManager.zoom > 0) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(
                LatLng(SportTrailManager.centerLat, SportTrailManager.centerLng), SportTrailManager.zoom, 0f, SportTrailManager.bearing)))
        } else if (points.isNotEmpty()) {
            val bounds = LatLngBounds.Builder().apply { points.forEach { include(it) } }.build()
            // 40 dp of padding keeps the outer points off the edges. With no points and no saved
            // zoom, the camera is not moved.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, UIHelper.dp2px(40f)))
        }
    }

    /** Draws the first [upTo] points of the trail; a dynamic replay marks the last one drawn. */
    private fun draw(upTo: Int) {
        map.clear()
        map.mapType = SportTrailManager.showMapType
        // A customType of -1, or any value beyond the list, uses the first colour.
        val color = TRAIL_COLORS.getOrElse(customType) { TRAIL_COLORS[0] }
        val segments = ArrayList<List<LatLng>>()
        var left = upTo
        for (segment in locations) {
            // Trace: with segments of 4 and 3 points and upTo 6, the loop takes 4 points and then
            // 2, and left goes 6, 2, -1; with upTo 4 it stops before the second segment.
            if (left <= 0) break
            segments.add(segment.take(left).map { LatLng(it.latitude, it.longitude) })
            left -= segment.size
        }
        // Removes empty recorded segments, so dashes join only drawn segments; when no point
        // remains, the map is left cleared.
        segments.removeAll { it.isEmpty() }
        if (segments.isEmpty()) return
        segments.forEachIndexed { i, line ->
            map.addPolyline(AMapViewUtils.createLineOptions(color).addAll(line))
            // The dashed line spans a pause, from the last point of the previous drawn segment to
            // the first point of this one.
            if (i > 0) map.addPolyline(AMapViewUtils.createDashedLineOptions(color).add(segments[i - 1].last(), line.first()))
        }
        val first = segments.first().first()
        val last = segments.last().last()
        map.addMarker(AMapViewUtils.createTrailMarker(mContext, first, R.drawable.ic_trail_start))
        if (SportTrailManager.isShowKM) kmMarks(segments)
        // Only a full draw gets the end marker; a replay shows the moving marker on its latest
        // point.
        if (upTo == Int.MAX_VALUE) map.addMarker(AMapViewUtils.createTrailMarker(mContext, last, R.drawable.ic_trail_end))
        else map.addMarker(AMapViewUtils.createMoveMarker(mContext, last))
    }

    /** A numbered marker where each whole kilometre is reached along the drawn trail. */
    private fun kmMarks(segments: List<List<LatLng>>) {
        // Only distances within a segment are summed; the dashed gaps between segments add
        // nothing.
        var metres = 0f
        val result = FloatArray(1)
        for (line in segments) {
            for (i in 1 until line.size) {
                // distanceBetween writes the metres between the two points into result[0].
                android.location.Location.distanceBetween(line[i - 1].latitude, line[i - 1].longitude, line[i].latitude, line[i].longitude, result)
                val before = (metres / 1000).toInt()
                metres += result[0]
                // A marker goes where the whole-kilometre count rises and is labelled with the new
                // count. For example, 950 m plus 100 m gives 1050 m and a marker "1". A step that
                // crosses two kilometres at once places only the higher number.
                if ((metres / 1000).toInt() > before) {
                    map.addMarker(AMapViewUtils.createTagMarker(mContext, line[i], R.drawable.ic_trail_km, (metres / 1000).toInt()))
                }
            }
        }
    }

    companion object {
        /** Trail colours by custom trail type (CustomTrailEntity.customType); -1 is the first. */
        private val TRAIL_COLORS = listOf("#1EC972", "#3D7BF7", "#F7A23D", "#E5484D")
    }
}
