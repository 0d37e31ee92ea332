/*
 * Receives the focus events that AudioFocusUtils fans out: focus regained, ducking allowed, or
 * focus lost.
 */
package lenovo.thinkplus.common.utils

interface AudioFocusCallback {

    fun getGainFocus()

    fun audioFocusLossCanDuck()

    fun audioFocusLoss()

}
