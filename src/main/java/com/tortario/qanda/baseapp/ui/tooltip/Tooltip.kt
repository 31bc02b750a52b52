package com.tortario.qanda.baseapp.ui.tooltip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity as ViewGravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A text bubble shown next to an anchor view in a popup window. Built with [Builder] and
 * [make]; [show] waits for the builder's delay, then shows the bubble if the anchor is still
 * attached to a window.
 */
class Tooltip private constructor(private val context: Context, private val builder: Builder) {

    /**
     * The shown tooltip as its callers and callbacks hold it (see [view]).
     */
    interface TooltipView {
        fun show()

        fun remove()

        val isShown: Boolean
    }

    /**
     * Told when the tooltip shows, hides, is dismissed (byUser when a touch closed it) or is
     * tapped.
     */
    interface Callback {
        fun onShown(view: TooltipView)

        fun onHidden(view: TooltipView)

        fun onDismissed(tooltip: TooltipView, keyByUser: Boolean)

        fun onClicked(view: TooltipView)
    }

    enum class Gravity { TOP, BOTTOM }

    /**
     * When a touch closes the tooltip. A new policy closes it on any touch, inside or outside;
     * [clear] removes both, then [insidePolicy] and [outsidePolicy] set them again.
     */
    class ClosePolicy {
        var closeInside = true
            private set
        var consumeInside = true
            private set
        var closeOutside = true
            private set

        fun clear(): ClosePolicy = apply {
            closeInside = false
            consumeInside = false
            closeOutside = false
        }

        fun insidePolicy(close: Boolean, consume: Boolean): ClosePolicy = apply {
            closeInside = close
            consumeInside = consume
        }

        fun outsidePolicy(close: Boolean): ClosePolicy = apply { closeOutside = close }
    }

    class Builder(val id: Int) {
        var anchorView: View? = null
            private set
        var gravity: Gravity = Gravity.BOTTOM
            private set
        var delay: Long = 0L
            private set
        var text: CharSequence = ""
            private set
        var closePolicy: ClosePolicy = ClosePolicy()
            private set
        var hasArrow: Boolean = false
            private set
        var hasOverlay: Boolean = true
            private set
        var isBuilt: Boolean = false
            private set
        var callback: Callback? = null
            private set

        fun anchor(view: View, gravity: Gravity): Builder = apply {
            anchorView = view
            this.gravity = gravity
        }

        fun showDelay(delay: Long): Builder = apply { this.delay = delay }

        fun delay(delay: Long): Builder = showDelay(delay)

        fun text(text: CharSequence): Builder = apply { this.text = text }

        fun closePolicy(policy: ClosePolicy): Builder = apply { closePolicy = policy }

        /**
         * This bubble has no timed close, so closeDelay is not used.
         */
        fun closePolicy(policy: ClosePolicy, closeDelay: Long): Builder = closePolicy(policy)

        fun showArrow(show: Boolean): Builder = apply { hasArrow = show }

        /**
         * The bubble is centred on its anchor and never shifted, so this has no effect.
         */
        fun autoShift(autoShift: Boolean): Builder = this

        /**
         * Touches close the bubble as soon as it shows, so this has no effect.
         */
        fun activateDelay(activateDelay: Boolean): Builder = this

        fun callback(callback: Callback?): Builder = apply { this.callback = callback }

        fun withArrow(): Builder = apply { hasArrow = true }

        fun overlay(overlay: Boolean): Builder = apply { hasOverlay = overlay }

        fun build(): Builder = apply { isBuilt = true }
    }

    private val handler = Handler(Looper.getMainLooper())
    private var popup: PopupWindow? = null
    private val showRunnable = Runnable { showNow() }

    val isShowing: Boolean get() = popup?.isShowing == true

    /**
     * This tooltip as a [TooltipView]; the callbacks receive it.
     */
    val view: TooltipView = object : TooltipView {
        override fun show() = this@Tooltip.show()

        override fun remove() = hide()

        override val isShown: Boolean get() = isShowing
    }

    fun show() {
        if (isShowing) return
        handler.removeCallbacks(showRunnable)
        handler.postDelayed(showRunnable, builder.delay)
    }

    fun hide() {
        handler.removeCallbacks(showRunnable)
        val wasShowing = popup != null
        val current = popup
        popup = null
        current?.dismiss()
        if (wasShowing) builder.callback?.onHidden(view)
    }

    private fun showNow() {
        val anchor = builder.anchorView ?: return
        if (anchor.windowToken == null) return
        val density = context.resources.displayMetrics.density
        val bubbleColor = Color.parseColor("#E6222222")
        val textView = TextView(context).apply {
            text = builder.text
            setTextColor(Color.WHITE)
            val padding = (12 * density).toInt()
            setPadding(padding, padding / 2 + padding / 4, padding, padding / 2 + padding / 4)
            background = GradientDrawable().apply {
                setColor(bubbleColor)
                cornerRadius = 8 * density
            }
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = ViewGravity.CENTER_HORIZONTAL
        }
        val arrow = if (builder.hasArrow) View(context).apply {
            background = ArrowDrawable(bubbleColor, pointsUp = builder.gravity == Gravity.BOTTOM)
            layoutParams = LinearLayout.LayoutParams((12 * density).toInt(), (6 * density).toInt())
        } else null
        if (builder.gravity == Gravity.BOTTOM) arrow?.let { content.addView(it) }
        content.addView(textView)
        if (builder.gravity == Gravity.TOP) arrow?.let { content.addView(it) }

        val policy = builder.closePolicy
        val window = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.isOutsideTouchable = policy.closeOutside
        window.isFocusable = false
        window.isTouchable = policy.closeInside || policy.consumeInside
        window.setOnDismissListener {
            if (popup === window) {
                builder.callback?.onDismissed(view, true)
                hide()
            }
        }
        content.setOnClickListener {
            builder.callback?.onClicked(view)
            if (policy.closeInside) {
                builder.callback?.onDismissed(view, true)
                hide()
            }
        }
        if (builder.hasOverlay) window.setBackgroundDrawable(GradientDrawable().apply { setColor(Color.TRANSPARENT) })

        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val xOffset = (anchor.width - content.measuredWidth) / 2
        val yOffset = if (builder.gravity == Gravity.BOTTOM) 0 else -(anchor.height + content.measuredHeight)
        window.showAsDropDown(anchor, xOffset, yOffset)
        popup = window
        builder.callback?.onShown(view)
    }

    private class ArrowDrawable(color: Int, private val pointsUp: Boolean) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

        override fun draw(canvas: Canvas) {
            val b = bounds
            val path = Path()
            if (pointsUp) {
                path.moveTo(b.exactCenterX(), b.top.toFloat())
                path.lineTo(b.right.toFloat(), b.bottom.toFloat())
                path.lineTo(b.left.toFloat(), b.bottom.toFloat())
            } else {
                path.moveTo(b.left.toFloat(), b.top.toFloat())
                path.lineTo(b.right.toFloat(), b.top.toFloat())
                path.lineTo(b.exactCenterX(), b.bottom.toFloat())
            }
            path.close()
            canvas.drawPath(path, paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    companion object {
        fun make(context: Context, builder: Builder): Tooltip = Tooltip(context, builder)
    }
}
