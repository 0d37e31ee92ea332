/*
 * Stores the workout broadcast frequency settings through CacheManager: an on/off switch, a type
 * and a float value. Each getter reads one fixed key and each setter writes that same key.
 */
package lenovo.thinkplus.feature.sport.manager

import lenovo.thinkplus.common.storage.CacheManager

/**
 * 健身播报频率设置
 * */
object BroadcastManager {

    /**
     * These are the values meant for the frequency type. Nothing here checks that a saved type is
     * one of them.
     */
    const val TYPE_BROADCAST_DISTANCE = 0
    const val TYPE_BROADCAST_DURATION = 1

    private const val BROADCAST_FREQUENCY_SWITCH = "broadcast_frequency_switch"
    private const val BROADCAST_FREQUENCY_TYPE = "broadcast_frequency_type"
    private const val BROADCAST_FREQUENCY_DATA = "broadcast_frequency_data"

    fun getBroadcastFrequencySwitch(): Boolean {
        // Defaults to true, so broadcasting counts as on until a value has been saved.
        return CacheManager.getBoolean(BROADCAST_FREQUENCY_SWITCH, true)
    }

    fun saveBroadcastFrequencySwitch(value: Boolean) {
        CacheManager.saveBoolean(BROADCAST_FREQUENCY_SWITCH, value)
    }

    fun getBroadcastFrequencyType(): Int {
        return CacheManager.getInt(BROADCAST_FREQUENCY_TYPE)
    }

    fun saveBroadcastFrequencyType(type: Int) {
        CacheManager.saveInt(BROADCAST_FREQUENCY_TYPE, type)
    }

    fun getBroadcastFrequencyData(): Float {
        return CacheManager.getFloat(BROADCAST_FREQUENCY_DATA)
    }

    fun saveBroadcastFrequencyData(data: Float) {
        CacheManager.saveFloat(BROADCAST_FREQUENCY_DATA, data)
    }

}
