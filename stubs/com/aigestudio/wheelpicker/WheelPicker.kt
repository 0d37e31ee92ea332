/*
 * Stand-in for AigeStudio's WheelPicker (com.aigestudio.wheelpicker, not served here): a vertical
 * list of texts (attribute wheel_data, a string array) showing the selected one with its
 * neighbours; a vertical drag moves the selection by one row per row height. Only the members the
 * app calls: currentItemPosition and setSelectedItemPosition.
 */
package com.aigestudio.wheelpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import lenovo.thinkplus.watch.health.R

class WheelPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val data: List<CharSequence>
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; textSize = 40f }
    private var downY = 0f
    private var downPosition = 0

    var currentItemPosition = 0
        private set

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.WheelPicker)
        data = a.getTextArray(R.styleable.WheelPicker_wheel_data)?.toList() ?: emptyList()
        a.recycle()
    }

    fun setSelectedItemPosition(position: Int, animated: Boolean) {
        currentItemPosition = position.coerceIn(0, (data.size - 1).coerceAtLeast(0))
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> { downY = event.y; downPosition = currentItemPosition }
            MotionEvent.ACTION_MOVE -> setSelectedItemPosition(downPosition + ((downY - event.y) / (height / 3f)).toInt(), false)
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val row = height / 3f
        for (offset in -1..1) {
            val text = data.getOrNull(currentItemPosition + offset) ?: continue
            paint.color = if (offset == 0) Color.BLACK else Color.GRAY
            canvas.drawText(text.toString(), width / 2f, row * (offset + 1) + row / 2 + paint.textSize / 3, paint)
        }
    }
}
