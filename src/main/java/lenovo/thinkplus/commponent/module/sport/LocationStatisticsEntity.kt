package lenovo.thinkplus.commponent.module.sport

import java.io.Serializable

/** One continuous segment of a sport track (a pause starts a new segment). */
class LocationStatisticsEntity(val statisticsList: ArrayList<LocationEntity> = arrayListOf()) : Serializable
