/*
 * Rotating image used as the scan indicator. start and stop may be called repeatedly.
 */
package lenovo.thinkplus.feature.device.connect

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

/**
 * The scanning radar: its picture turns round while a scan runs.
 */
class ScanView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * Turns 0 to 360 degrees every 1500 ms at constant speed, repeating until stop.
     */
    private val animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
        duration = 1500
        interpolator = LinearInterpolator()
        repeatCount = ValueAnimator.INFINITE
    }

    fun start() {
        // The isStarted check keeps a second start from restarting the turn from 0.
        if (!animator.isStarted) animator.start()
    }

    fun stop() {
        animator.cancel()
        // cancel leaves the view at whatever angle it reached, so the view is set back upright.
        rotation = 0f
    }
}
