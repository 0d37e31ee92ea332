/*
 * Draws a ring: a light grey full circle first, then an arc in progressColor on top of it. Both
 * setters store their value and call invalidate, so onDraw repaints using the one shared paint and
 * switches its colour between the two arcs.
 */
package lenovo.thinkplus.commonui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 圆环进度：灰色底环上从顶部顺时针画出 progress%（0–100）的彩色弧
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 12f
    }
    private var progressColor = Color.parseColor("#3DBB77")
    private val rect = RectF()

    /** animate is accepted for the callers; the ring is redrawn at once. */
    fun setProgressA(progress: Int, animate: Boolean) {
        // Clamping keeps the sweep between 0 and 360 degrees.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    fun setProgressAColor(color: Int) {
        progressColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The oval is inset by half the stroke, so the 12 px line is not clipped at the edges.
        val half = paint.strokeWidth / 2
        rect.set(half, half, width - half, height - half)
        paint.color = Color.LTGRAY
        canvas.drawArc(rect, 0f, 360f, false, paint)
        paint.color = progressColor
        // The sweep is progress times 3.6 degrees, so 25 gives 90 degrees, from 12 to 3 o'clock.
        canvas.drawArc(rect, -90f, progress * 3.6f, false, paint)
    }
}
