package lenovo.thinkplus.feature.device.barrage

import androidx.annotation.ColorRes

/**
 * A barrage text colour to pick (a colour resource); check marks the picked one.
 */
class BarrageColorBean(@ColorRes val color: Int, var check: Boolean = false)
