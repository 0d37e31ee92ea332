package lenovo.thinkplus.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import lenovo.thinkplus.commonui.R

/**
 * A notice card: title, a hint line, an optional content line (hidden until set visible) and
 * three buttons — close, ignore and confirm — reported to the [BtnClickListener].
 * The card does not hide itself; the listener decides.
 */
class CommonNotifyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val tvTitle: TextView
    private val tvContentHint: TextView
    private val tvContent: TextView
    private val tvIgnore: TextView
    private val tvConfirm: TextView
    private var listener: BtnClickListener? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_common_notify_view, this, true)
        tvTitle = findViewById(R.id.notify_title)
        tvContentHint = findViewById(R.id.notify_content_hint)
        tvContent = findViewById(R.id.notify_content)
        tvIgnore = findViewById(R.id.notify_ignore)
        tvConfirm = findViewById(R.id.notify_confirm)
        findViewById<View>(R.id.notify_close).setOnClickListener { listener?.onCloseClick() }
        tvIgnore.setOnClickListener { listener?.onIgnoreClick() }
        tvConfirm.setOnClickListener { listener?.onConfirmClick() }
    }

    fun setBtnClickListener(listener: BtnClickListener?) {
        this.listener = listener
    }

    fun setTitle(title: String?) {
        tvTitle.text = title
    }

    fun setContentHint(hint: String?) {
        tvContentHint.text = hint
    }

    fun setContent(content: String?) {
        tvContent.text = content
    }

    fun setContentVisible(visibility: Int) {
        tvContent.visibility = visibility
    }

    fun setConfirm(text: String?) {
        tvConfirm.text = text
    }

    /** The hint in the smaller size used when a content line shows under it. */
    fun setContentHintSize() {
        tvContentHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    }

    /** The sport reminder form: its content shows in place of the hint, and it has no ignore button. */
    fun setSportNotifyType() {
        tvContentHint.visibility = GONE
        tvContent.visibility = VISIBLE
        tvIgnore.visibility = GONE
    }

    /** Every button's default does nothing, so a listener overrides only those it handles. */
    open class BtnClickListener {
        open fun onCloseClick() {}
        open fun onIgnoreClick() {}
        open fun onConfirmClick() {}
    }
}
