/*
 * Horizontal progress bar whose range is the target and whose filled length is the current value.
 */
package lenovo.thinkplus.watch.health.view.home

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * 首页运动面板的目标进度条（热量、时长、次数）：当前值占目标的比例。
 */
class SportTargetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    fun setCurrentCount(target: Int, current: Int) {
        max = target.coerceAtLeast(1)
        // The target is raised to at least 1 so a zero target still gives a valid range. Current
        // is clamped into 0..max, so target 0 with current 5 gives max 1 and progress 1, a full
        // bar.
        progress = current.coerceIn(0, max)
    }
}
