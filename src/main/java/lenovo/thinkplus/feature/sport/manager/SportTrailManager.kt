/*
 * Keeps trail display options and the last map camera (center, zoom, bearing) in process memory.
 * resetSportTrail restores the same values the fields start with.
 */
package lenovo.thinkplus.feature.sport.manager

/**
 * 健身轨迹
 * */
object SportTrailManager {

    var isShowMapBg = true  //是否显示地图内容
    var isShowKM = true //是否显示里程标记
    var showMapType = 1 //地图展示内容

    var centerLat = 0.0
    var centerLng = 0.0
    var zoom = 0f
    var bearing = 0f

    fun resetSportTrail() {
        isShowMapBg = true
        isShowKM = true
        showMapType = 1
        centerLat = 0.0
        centerLng = 0.0
        zoom = 0f
        bearing = 0f
    }

}
