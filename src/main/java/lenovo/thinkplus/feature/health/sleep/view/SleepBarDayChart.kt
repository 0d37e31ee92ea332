/*
 * Draws sleep stages as bars on a shared time axis. setData and setDrawIndicator store state and
 * invalidate. onDraw scales the whole span from the earliest start to the latest end onto the view
 * width and splits the height into four rows, one per level.
 */
package lenovo.thinkplus.feature.health.sleep.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import lenovo.thinkplus.feature.health.bean.SleepShareChartModel

/**
 * A night's stages along the time axis: each stretch a bar, deeper stages lower, coloured as the
 * stage cards (light, deep, REM, awake); with the indicator, a line marks the chart's middle.
 */
class SleepBarDayChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var stages: List<SleepShareChartModel.SleepStage> = emptyList()
    private var drawIndicator = true

    fun setDrawIndicator(draw: Boolean) {
        drawIndicator = draw
        invalidate()
    }

    fun setData(data: List<SleepShareChartModel.SleepStage>) {
        stages = data
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (stages.isEmpty()) return
        val start = stages.minOf { it.span.sleepTime }
        // duration is multiplied by 60 to match sleepTime's unit. For example, stages at 1000
        // lasting 30 and at 2800 lasting 10 give a span from 1000 to 3400.
        val end = stages.maxOf { it.span.sleepTime + it.span.duration * 60 }
        // Pixels per time unit. coerceAtLeast(1) avoids dividing by zero when the span is empty.
        // In the example, a width of 480 over 2400 gives 0.2, so the second bar starts at 360 and
        // is 120 wide.
        val scale = width.toFloat() / (end - start).coerceAtLeast(1)
        val row = height / 4f
        for (stage in stages) {
            // Type 4 takes the top row, 3 the second, 1 the third; any other value falls to the
            // bottom row in purple.
            val (level, color) = when (stage.sleepType) {
                4 -> 0 to "#01D8B1"
                3 -> 1 to "#049FFD"
                1 -> 2 to "#3460FE"
                else -> 3 to "#9B56FC"
            }
            paint.color = Color.parseColor(color)
            val left = (stage.span.sleepTime - start) * scale
            canvas.drawRect(left, level * row, left + stage.span.duration * 60 * scale, (level + 1) * row, paint)
        }
        if (drawIndicator) {
            paint.color = Color.GRAY
            // The line always sits at half the width, tied to no stage or time.
            canvas.drawLine(width / 2f, 0f, width / 2f, height.toFloat(), paint)
        }
    }
}
