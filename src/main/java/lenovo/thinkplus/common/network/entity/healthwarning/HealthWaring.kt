/*
 * Data class whose equality and copies compare appTime and locale by value.
 */
package lenovo.thinkplus.common.network.entity.healthwarning

data class HealthWaring(val appTime: String, val locale: String)
