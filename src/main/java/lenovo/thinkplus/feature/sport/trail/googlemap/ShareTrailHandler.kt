/*
 * Holds a mutable sport type and a trail setup entry point taking all locations, location groups
 * and a flag for showing kilometers.
 */
package lenovo.thinkplus.feature.sport.trail.googlemap

import lenovo.thinkplus.commponent.module.sport.LocationEntity

class ShareTrailHandler {

    var sportType: Int = 257


    fun initDescTrail(
        total: List<LocationEntity>,
        group: List<List<LocationEntity>>,
        isShowKm: Boolean
    ) {
    }
}
