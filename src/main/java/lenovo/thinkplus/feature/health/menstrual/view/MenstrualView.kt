package lenovo.thinkplus.feature.health.menstrual.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * One cycle as a row of day cells: the period days red, the others grey, today's cell outlined.
 */
class MenstrualView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var intervals = 0
    private var len = 0
    private var today = -1

    /** intervals days in the cycle, the first len of them the period, today the 0-based day of the cycle. */
    fun setData(intervals: Int, len: Int, today: Int) {
        this.intervals = intervals
        this.len = len
        this.today = today
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (intervals <= 0) return
        val cell = width.toFloat() / intervals
        for (day in 0 until intervals) {
            paint.style = Paint.Style.FILL
            paint.color = if (day < len) Color.rgb(0xEC, 0x66, 0x57) else Color.LTGRAY
            canvas.drawRect(day * cell + 1, 0f, (day + 1) * cell - 1, height.toFloat(), paint)
            if (day == today) {
                paint.style = Paint.Style.STROKE
                paint.color = Color.BLACK
                canvas.drawRect(day * cell, 0f, (day + 1) * cell, height.toFloat(), paint)
            }
        }
    }
}
