/*
 * Defines what a map implementation must provide for a workout trail: taking location groups,
 * refreshing the map, capturing a bitmap, preloading zoom, replaying an animation, and resetting
 * offset, trail and camera. Bitmap capture and zoom preloading deliver their results through
 * callbacks rather than return values. The public fields hold display state shared with each
 * implementation.
 */
package lenovo.thinkplus.feature.sport.map

import android.graphics.Bitmap

import androidx.viewbinding.ViewBinding

import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.base.BaseFragment
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.commponent.module.sport.LocationEntity
import lenovo.thinkplus.commponent.module.sport.SportHeartEntity
import lenovo.thinkplus.commponent.module.sport.SportSpeedEntity
import lenovo.thinkplus.commponent.module.sport.SportStepFrequencyEntity
import lenovo.thinkplus.feature.sport.trail.DynamicCallback

abstract class SportMapFragment<VM : BaseViewModel, VB : ViewBinding> : BaseFragment<VM, VB>() {

    var sportType = 256
    var isShareLong = false
    var kmNumberList: List<Int> = emptyList()
    var customType = -1

    abstract fun initType(type:Int)
    /**
     * The outer list holds groups and each inner list holds the locations of one group.
     */
    abstract fun initLocations(list: ArrayList<MutableList<LocationEntity>>)
    abstract fun initSportTrail(list: ArrayList<MutableList<LocationEntity>>)
    abstract fun refreshMap(list: ArrayList<MutableList<LocationEntity>>)
    abstract fun getMapBitmap(callback: BaseCallback<Bitmap>)
    abstract fun resetOffset(offsetY:Int)
    abstract fun preLoadTrailZoom(callback: BaseCallback<Boolean>)
    abstract fun refreshCustomMap(customType:Int)
    abstract fun resetTrail()
    abstract fun startDynamicAnim(callback: DynamicCallback, maxSpeedEntity: SportSpeedEntity?, maxHeartEntity: SportHeartEntity?, maxStepEntity: SportStepFrequencyEntity?)
    abstract fun resumeDynamicAnim()
    abstract fun stopDynamicAnim()
    /**
     * The default isAnim = false is declared only here and applies to every override.
     */
    abstract fun resetLocation(isAnim: Boolean = false)

}
