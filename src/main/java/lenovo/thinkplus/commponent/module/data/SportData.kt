package lenovo.thinkplus.commponent.module.data

import lenovo.thinkplus.commponent.module.sport.LocationStatisticsEntity
import lenovo.thinkplus.commponent.module.sport.SportHeartEntity
import lenovo.thinkplus.commponent.module.sport.SportOtherEntity
import lenovo.thinkplus.commponent.module.sport.SportPaceEntity
import lenovo.thinkplus.commponent.module.sport.SportSpeedEntity
import lenovo.thinkplus.commponent.module.sport.SportStepFrequencyEntity
import java.io.Serializable

/**
 * One sport session as the screens read it: type is the sport id, startTime and duration in
 * seconds, distance in metres, kcal in kilocalories; mac is the device that recorded it ("" for
 * the phone).
 */
class SportData(
    var id: Long = 0L,
    var uid: Int = 0,
    var mac: String = "",
    var type: Int = 0,
    var startTime: Long = 0L,
    var duration: Int = 0,
    var distance: Int = 0,
    var step: Int = 0,
    var kcal: Float = 0f,
    var heartList: ArrayList<SportHeartEntity> = arrayListOf(),
    var paceList: ArrayList<SportPaceEntity> = arrayListOf(),
    var speedList: ArrayList<SportSpeedEntity> = arrayListOf(),
    var cadenceList: ArrayList<SportStepFrequencyEntity> = arrayListOf(),
    var mLocationList: ArrayList<LocationStatisticsEntity> = arrayListOf(),
    var otherEntity: SportOtherEntity = SportOtherEntity(),
) : Serializable
