/*
 * Keeps the Context it was built with and a mutable sport type, and exposes a trail setup entry
 * point that takes location entities.
 */
package lenovo.thinkplus.feature.sport.trail.googlemap

import android.content.Context

import lenovo.thinkplus.commponent.module.sport.LocationEntity

class HomeCardHandler (val mContext: Context) {

    var sportType: Int = 257

    fun initTrail(total: List<LocationEntity>) {
    }
}
