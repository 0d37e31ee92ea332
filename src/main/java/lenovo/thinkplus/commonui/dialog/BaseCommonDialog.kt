/*
 * Builder collects the title, a content layout, gravity and per-id texts, images and click
 * listeners; builder() passes itself to the private constructor. The constructor inflates the
 * frame, fills the title and bottom bar, and binds each stored value to the view with that id in
 * the content layout. onStart then sizes the window to full width and places it by the stored
 * gravity. Each builder() call makes a new dialog from the builder's state at that moment.
 */
package lenovo.thinkplus.commonui.dialog

import android.app.Dialog
import android.content.Context
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import lenovo.thinkplus.commonui.R
import lenovo.thinkplus.commonui.databinding.DialogBaseCommonBinding
import lenovo.thinkplus.commonui.utils.ImageUtil

/**
 * A dialog frame built with [Builder]: an optional title, the caller's content layout, and a
 * bottom bar with a close button (shown unless hidden). Texts, images and click handlers are
 * bound to views of the content layout by id.
 */
class BaseCommonDialog private constructor(context: Context, builder: Builder) :
    Dialog(context, R.style.BaseDialog) {

    /**
     * The gravity is copied out because the builder is not kept, and onStart needs it only once
     * the window exists.
     */
    private val gravity = builder.gravity

    init {
        val binding = DialogBaseCommonBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.tvDialogTitle.text = builder.title
        // A null or empty title hides the title view instead of leaving blank space.
        binding.tvDialogTitle.visibility = if (builder.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        // bottomVisible is a View visibility constant, VISIBLE by default, so the close bar shows
        // unless setBottomLayoutVisible changes it.
        binding.llDialogBottom.visibility = builder.bottomVisible
        binding.tvDialogClose.setOnClickListener { dismiss() }
        // With attachToRoot true, inflate returns flDialogContent itself, not the inflated layout,
        // so the lookups below search that frame and the layout it now holds.
        val content = builder.contentLayout?.let {
            LayoutInflater.from(context).inflate(it, binding.flDialogContent, true)
        }
        // Without a content layout, all texts, images and click listeners set on the builder are
        // ignored.
        if (content != null) {
            for (i in 0 until builder.texts.size()) {
                // An id not found in the layout is skipped by the safe call instead of failing.
                content.findViewById<TextView>(builder.texts.keyAt(i))?.text = builder.texts.valueAt(i)
            }
            for (i in 0 until builder.images.size()) {
                content.findViewById<ImageView>(builder.images.keyAt(i))?.let { ImageUtil.load(it, builder.images.valueAt(i)) }
            }
            for (i in 0 until builder.clicks.size()) {
                content.findViewById<View>(builder.clicks.keyAt(i))?.setOnClickListener(builder.clicks.valueAt(i))
            }
        }
        setCanceledOnTouchOutside(builder.cancelTouchOut)
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            // setLayout and setWindowAnimations act on the dialog's window.
            setGravity(gravity)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The check is an exact match: Gravity.BOTTOM gets the slide animation, but BOTTOM or
            // CENTER_HORIZONTAL, being a different value, does not.
            if (gravity == Gravity.BOTTOM) setWindowAnimations(R.style.bottom_int_out_dialog_style)
        }
    }

    class Builder(private val context: Context) {
        internal var title: String? = null
        internal var contentLayout: Int? = null
        internal var gravity = Gravity.CENTER
        internal var cancelTouchOut = true
        internal var bottomVisible = View.VISIBLE
        /**
         * These SparseArrays are keyed by view id, so setting the same id twice keeps only the
         * last value.
         */
        internal val texts = SparseArray<CharSequence?>()
        internal val images = SparseArray<Any?>()
        internal val clicks = SparseArray<View.OnClickListener>()

        fun addContentViewRoot(@LayoutRes layout: Int) = apply { contentLayout = layout }

        fun setTitle(title: String?) = apply { this.title = title }

        /** Text of the content layout's TextView [id]. */
        fun setTextContentTitle(@IdRes id: Int, text: CharSequence?) = apply { texts.put(id, text) }

        /** Image (url, path or drawable id) of the content layout's ImageView [id]. */
        fun setImageView(@IdRes id: Int, model: Any?) = apply { images.put(id, model) }

        fun addViewOnclick(@IdRes id: Int, listener: View.OnClickListener) = apply { clicks.put(id, listener) }

        fun setGravity(gravity: Int) = apply { this.gravity = gravity }

        fun setCancelTouchOut(cancel: Boolean) = apply { cancelTouchOut = cancel }

        fun setBottomLayoutVisible(visibility: Int) = apply { bottomVisible = visibility }

        /**
         * Each call makes a new dialog, and values changed on the builder afterwards do not reach
         * one already built.
         */
        fun builder(): BaseCommonDialog = BaseCommonDialog(context, this)
    }
}
