package lenovo.thinkplus.common.utils

import android.content.Context
import android.media.AudioManager
import lenovo.thinkplus.common.base.BaseApplication

/**
 * Routes the microphone and voice audio through a Bluetooth headset (SCO) while a watch or
 * headset recording runs.
 */
object ScoControl {
    private val audioManager: AudioManager
        get() = BaseApplication.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @JvmStatic
    fun startBluetoothSco() {
        val am = audioManager
        if (!am.isBluetoothScoAvailableOffCall) return
        am.mode = AudioManager.MODE_IN_COMMUNICATION
        am.startBluetoothSco()
        am.isBluetoothScoOn = true
    }

    @JvmStatic
    fun stopBluetoothSco() {
        val am = audioManager
        if (am.isBluetoothScoOn) {
            am.isBluetoothScoOn = false
            am.stopBluetoothSco()
        }
        am.mode = AudioManager.MODE_NORMAL
    }
}
