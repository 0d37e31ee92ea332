/*
 * Carries a read-only integer version and an integer isForeground value.
 */
package lenovo.thinkplus.common.network.entity.other

data class MConfig (val version:Int,val isForeground:Int)
