/*
 * Keeps a header pinned at the top of the viewport. Once the scroll position passes the header's
 * layout top plus extraY, the header is translated down by the excess. stickListener and
 * freeListener fire once on each transition, guarded by stuck. stickyTop is recomputed on every
 * global layout of the tree. Touch scrolling can be switched off through scrollingEnabled, which
 * init sets to true.
 */
package com.tortario.qanda.baseapp.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView

class StickyScrollView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : NestedScrollView(context, attrs, defStyle), ViewTreeObserver.OnGlobalLayoutListener {

    var stickyHeader: View? = null
        set(value) {
            field = value
            value?.apply {
                // Raising translationZ lets the header draw above the content it overlaps while
                // translated.
                translationZ = 1f

                setOnClickListener {
                    // A tap scrolls so the header's top reaches the viewport top. stick runs at
                    // once, before the smooth scroll arrives.
                    this@StickyScrollView.smoothScrollTo(this@StickyScrollView.scrollX, top)
                    stick()
                }
            }
        }

    var stickListener: (View) -> Unit = {}

    var freeListener: (View) -> Unit = {}

    var scrollingEnabled = false

    private var stickyTop = 0F

    /**
     * Offset added to the header's top. For example, top 300 and extraY 40 make the header stick
     * after scrollY 340. A change takes effect only at the next global layout.
     */
    var extraY = 0

    private var stuck = false

    init {
        viewTreeObserver.addOnGlobalLayoutListener(this)
        scrollingEnabled = true
    }

    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(x, y, oldX, oldY)

        val currentY = y.toFloat()

        // Example: stickyTop 300 and y 420 give translationY 120, holding the header at the
        // viewport top.
        if (currentY > stickyTop) {
           translateHeader(currentY - stickyTop)
        } else {
            resetHeader()
        }
    }

    private fun unstick() {
        if (!stuck) return
        stickyHeader?.let {
            freeListener.invoke(it)
            stuck = false
        }
    }

    private fun stick() {
        if (stuck) return
        stickyHeader?.let {
            stickListener.invoke(it)
            stuck = true
        }
    }

    private fun translateHeader(yDiff: Float) {
        stickyHeader?.run {
            translationY = yDiff
            stick()
        }
    }

    fun resetHeader() {
        stickyHeader?.run {
            translationY = 0F
            unstick()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        // Without a header the threshold is just extraY.
        stickyTop = ((stickyHeader?.top?.toFloat() ?: 0f) + extraY)
    }

    /**
     * When scrollingEnabled is false, touches are refused without calling super.
     */
    override fun onTouchEvent(ev: MotionEvent) = scrollingEnabled && super.onTouchEvent(ev)
    override fun onInterceptTouchEvent(ev: MotionEvent) = scrollingEnabled && super.onInterceptTouchEvent(ev)
}
