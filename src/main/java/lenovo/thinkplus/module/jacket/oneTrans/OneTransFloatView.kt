/*
 * Shows a draggable image in its own overlay window through WindowManager. Touch events move the
 * window with the finger. If the finger stays within a small range of where it went down, the view
 * reports a tap or a two-second press through OneTransClickListener. On release it settles the
 * window at a side of the screen. The layout params are set once in initView and then edited in
 * place by each move, and show and hide keep isShow in step with whether the view is attached.
 */
package lenovo.thinkplus.module.jacket.oneTrans

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.module.jacket.R

class OneTransFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) :
    AppCompatImageView(context, attrs, defStyleAttr) {
    interface OneTransClickListener {
        fun onClick(view: View)
        fun onLongClick(view: View)
    }

    /**
     * Read once at creation from the default display, so later rotation does not change the
     * half-screen split used on release.
     */
    private var screenWidth = 0
    private var mTouchX = 0f
    private var mTouchY = 0f
    private var startX = 0
    private var startY = 0
    private var initialX = 0
    private var initialY = 0
    private var x = 0f
    private var y = 0f
    /**
     * Tolerance in pixels on each axis: a finger that moved less than 20 in both x and y still
     * counts as a tap or long press.
     */
    private val controlledSpace = 20// 移动的误差范围
    private var imgId = R.drawable.ic_one_trans_float

    private var windowManager: WindowManager? = null
    private val windowManagerParams = WindowManager.LayoutParams()

    private var mClickListener: OneTransClickListener? = null

    private var longClickFired = false

    init {
        initView(context)
    }

    private fun initView(c: Context) {
        windowManager = c.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager//获取WindowManager
        screenWidth = windowManager!!.defaultDisplay.width

        setImageResource(imgId)
        // From Android O on, overlay windows must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_PHONE.
        windowManagerParams.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }

        windowManagerParams.format = PixelFormat.RGBA_8888
        // NOT_TOUCH_MODAL lets touches outside the view reach the windows below, and NOT_FOCUSABLE
        // keeps key input away from the overlay.
        windowManagerParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner; the window starts
        // at the left edge, 200 px down.
        windowManagerParams.gravity = Gravity.LEFT or Gravity.TOP
        windowManagerParams.x = 0
        windowManagerParams.y = 200
        windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Raw coordinates are screen-based, so they stay valid while the window itself moves under
        // the finger.
        x = event.rawX
        y = event.rawY

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Window and finger positions at press time are the base for every move: new
                // window position = initial position + finger offset from start.
                initialX = windowManagerParams.x
                initialY = windowManagerParams.y

                mTouchX = event.x
                mTouchY = event.y

                startX = event.rawX.toInt()
                startY = event.rawY.toInt()

                longClickFired = false
                // The long press fires after 2000 ms unless ACTION_UP cancels it first.
                mHandler.postDelayed(mLongClickRunnable, 2000)
            }
            MotionEvent.ACTION_MOVE -> {
                updateViewPosition()
            }
            MotionEvent.ACTION_UP -> {
                mHandler.removeCallbacks(mLongClickRunnable)
                // Example: press at raw (100, 300) and release at (110, 315) moves 10 and 15, both
                // under 20, so a tap is reported unless the long press already fired.
                if (!longClickFired && abs((x - startX).toDouble()) < controlledSpace && abs((y - startY).toDouble()) < controlledSpace) {
                    mClickListener?.onClick(this)
                }
                LogUtils.i("tag", "x=$x startX+$startX y=$y startY=$startY")
                // Replaces the release x so the same offset formula puts the window at the left or
                // right screen edge, depending on which half of the screen it fell in.
                x = startX - initialX + if (x <= screenWidth / 2) {
                    0f
                } else {
                    (screenWidth - width).toFloat()
                }
                // Example: screenWidth 1080, view width 120, release at rawX 700 (over 540) gives
                // window x = 960; a release at rawX 400 gives x = 0.
                updateViewPosition()
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Both show and hide act only when the state differs, so repeated calls never add the view
     * twice or remove a view that is not attached.
     */
    fun hide() {
        if (isShow) {
            windowManager!!.removeView(this)
            isShow = false
        }
    }

    fun show() {//添加悬浮窗到WindowManager
        if (!isShow) {
            windowManager!!.addView(this, windowManagerParams)
            isShow = true
        }
    }

    private var isShow = false

    fun isShow(): Boolean {
        return isShow
    }

    fun setOnClickListener(l: OneTransClickListener?) {// 处理点击监听
        this.mClickListener = l
    }

    private fun updateViewPosition() {
        // Example: window at (0, 200), press at raw (50, 260), finger now at (150, 400) moves the
        // window to (100, 340).
        windowManagerParams.x = initialX + (x - startX).toInt()
        windowManagerParams.y = initialY + (y - startY).toInt()
        windowManager!!.updateViewLayout(this, windowManagerParams)
    }

    /**
     * Runs on the main looper and checks the last touch position seen, so a finger dragged beyond
     * the tolerance before 2000 ms cancels the long press.
     */
    private val mLongClickRunnable = Runnable {
        if (abs((x - startX).toDouble()) < controlledSpace && abs((y - startY).toDouble()) < controlledSpace) {
            longClickFired = true
            mClickListener?.onLongClick(this@OneTransFloatView)
        }
    }

    private val mHandler = Handler(Looper.getMainLooper())

}
