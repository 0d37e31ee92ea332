package lenovo.thinkplus.commonui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatEditText
import kotlin.math.abs

/**
 * An EditText that tells a tap from a scroll: a finger that moves less than the touch slop
 * between down and up is a tap ([TouchListener.onTap]); once it moves further the gesture is a
 * scroll ([TouchListener.onScroll], once per gesture). The text box still handles every event.
 */
class TouchAwareEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var isScrolling = false
    private var touchListener: TouchListener? = null

    fun setTouchListener(listener: TouchListener?) {
        touchListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                isScrolling = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isScrolling && (abs(event.x - downX) > touchSlop || abs(event.y - downY) > touchSlop)) {
                    isScrolling = true
                    touchListener?.onScroll()
                }
            }
            MotionEvent.ACTION_UP -> if (!isScrolling) touchListener?.onTap()
        }
        return super.onTouchEvent(event)
    }

    interface TouchListener {
        fun onTap()
        fun onScroll()
    }
}
