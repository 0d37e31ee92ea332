/*
 * Ties SportMapFragment to the FragmentSportGoogleBinding layout and the plain BaseViewModel, and
 * overrides each abstract map operation of its base class.
 */
package lenovo.thinkplus.feature.sport.map

import android.graphics.Bitmap

import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.commponent.module.sport.LocationEntity
import lenovo.thinkplus.commponent.module.sport.SportHeartEntity
import lenovo.thinkplus.commponent.module.sport.SportSpeedEntity
import lenovo.thinkplus.commponent.module.sport.SportStepFrequencyEntity
import lenovo.thinkplus.feature.sport.databinding.FragmentSportGoogleBinding
import lenovo.thinkplus.feature.sport.trail.DynamicCallback

/**
 * 健身轨迹
 * */
class SportGoogleMapFragment : SportMapFragment<BaseViewModel, FragmentSportGoogleBinding>() {


    override fun initType(type: Int) {
        TODO("Not yet implemented")
    }

    /**
     * On the JVM, java.util.ArrayList is the same type as Kotlin's ArrayList, so this signature
     * matches the abstract declaration.
     */
    override fun initLocations(list: java.util.ArrayList<MutableList<LocationEntity>>) {
        TODO("Not yet implemented")
    }

    override fun initSportTrail(list: java.util.ArrayList<MutableList<LocationEntity>>) {
        TODO("Not yet implemented")
    }

    override fun refreshMap(list: java.util.ArrayList<MutableList<LocationEntity>>) {
        TODO("Not yet implemented")
    }

    override fun getMapBitmap(callback: BaseCallback<Bitmap>) {
        TODO("Not yet implemented")
    }

    override fun resetOffset(offsetY: Int) {
        TODO("Not yet implemented")
    }

    override fun preLoadTrailZoom(callback: BaseCallback<Boolean>) {
        TODO("Not yet implemented")
    }

    override fun refreshCustomMap(customType: Int) {
        TODO("Not yet implemented")
    }

    override fun resetTrail() {
        TODO("Not yet implemented")
    }

    /**
     * An override may not redeclare a default value. Calls made through SportMapFragment still get
     * isAnim = false when the argument is left out.
     */
    override fun resetLocation(isAnim: Boolean) {
        TODO("Not yet implemented")
    }

    override fun startDynamicAnim(
        callback: DynamicCallback,
        maxSpeedEntity: SportSpeedEntity?,
        maxHeartEntity: SportHeartEntity?,
        maxStepEntity: SportStepFrequencyEntity?,
    ) {
        TODO("Not yet implemented")
    }

    override fun resumeDynamicAnim() {
        TODO("Not yet implemented")
    }

    override fun stopDynamicAnim() {
        TODO("Not yet implemented")
    }

}
