/*
 * Draws a donut from four values. setSleepPercentageData stores them in the fixed order deep,
 * light, awake, REM and invalidates. onDraw gives each value its share of 360 degrees, starting at
 * the top and going clockwise.
 */
package lenovo.thinkplus.feature.health.sleep.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring split by the stage percentages: deep, light, awake and REM, in the stage cards' colours. */
class SleepCircleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * The stroke width also insets the oval, so the stroke stays inside the view.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 16f }
    private var percents = intArrayOf()
    /**
     * Colour i paints value i of percents.
     */
    private val colors = intArrayOf(Color.parseColor("#9B56FC"), Color.parseColor("#3460FE"), Color.parseColor("#01D8B1"), Color.parseColor("#049FFD"))

    fun setSleepPercentageData(deep: Int, light: Int, awake: Int, rem: Int) {
        // Only awake is clamped at 0; the other three enter the sum as given.
        percents = intArrayOf(deep, light, awake.coerceAtLeast(0), rem)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = percents.sum()
        // Nothing is drawn before data is set or when the values sum to 0 or less.
        if (total <= 0) return
        val oval = RectF(paint.strokeWidth, paint.strokeWidth, width - paint.strokeWidth, height - paint.strokeWidth)
        var angle = -90f
        percents.forEachIndexed { i, p ->
            val sweep = 360f * p / total
            paint.color = colors[i]
            canvas.drawArc(oval, angle, sweep, false, paint)
            angle += sweep
        }
    }
}
