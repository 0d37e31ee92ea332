/*
 * Immutable holder pairing a map coordinate with a place's name, address and POI id.
 */
package lenovo.thinkplus.feature.device.bean

import com.baidu.mapapi.model.LatLng

data class NaviSearchBean(val latLng: LatLng, val name: String, val address: String, val poiId: String)
