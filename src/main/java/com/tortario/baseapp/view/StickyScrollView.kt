/*
 * Keeps a chosen header pinned inside a NestedScrollView once the scroll position passes the
 * header's laid-out top plus extraY. It does this by translating the header down by the excess.
 * stickOffset is recomputed on every global layout, and onScrollChanged compares the scroll
 * position against it. The stickListener and freeListener callbacks fire on each transition. Touch
 * scrolling can be switched off without affecting the pinning.
 */
package com.tortario.baseapp.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.widget.NestedScrollView

import app.base.core.view.StickyHeaderClickListener

class StickyScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs, 0), ViewTreeObserver.OnGlobalLayoutListener {
    private var stuck: Boolean = false
    var stickyHeader: View? = null
        set(value) {
            field = value
            value?.apply {
                // A raised translationZ draws the header above the siblings it slides over while
                // pinned.
                translationZ = 1.0f
                setOnClickListener(StickyHeaderClickListener(this@StickyScrollView, this))
            }
        }
    /**
     * Scroll threshold for pinning, refreshed on each global layout from the header top plus
     * extraY.
     */
    private var stickOffset: Float = 0.toFloat()
    private var extraY: Int = baseOffset
    private var scrollingEnabled: Boolean = false
    var stickListener: (View) -> Unit = {}
    var freeListener: (View) -> Unit = {}

    /**
     * Takes effect at the next global layout, when stickOffset is recomputed.
     */
    fun setExtraY(extraY: Int) {
        this.extraY = extraY
    }

    fun setScrollingEnabled(enabled: Boolean) {
        scrollingEnabled = enabled
    }

    init {
        viewTreeObserver.addOnGlobalLayoutListener(this)
        scrollingEnabled = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        // Without a header, the offset is extraY alone.
        stickOffset = (stickyHeader?.top?.toFloat() ?: 0.toFloat()) + extraY
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // With scrolling disabled, touches are neither consumed nor intercepted here, so children
        // still receive them; programmatic scroll calls are unaffected.
        return if (scrollingEnabled) {
            super.onTouchEvent(ev)
        } else false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (scrollingEnabled) {
            super.onInterceptTouchEvent(ev)
        } else false
    }

    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(x, y, oldX, oldY)

        // Example: header top 400, extraY 0 and scroll 450 give translationY 50, which holds the
        // header at the viewport top. A positive extraY pins it that many pixels above the top.
        // Exact equality counts as free.
        if (y.toFloat() > stickOffset) {
            val effectY = y.toFloat() - stickOffset
            stickyHeader?.translationY = effectY
            // The stuck flag makes each listener fire once per transition rather than on every
            // scroll step.
            if (!stuck) {
                stickyHeader?.apply {
                    stickListener(this)
                    stuck = true
                }
            }
        } else {
            stickyHeader?.translationY = 0.0f
            if (stuck) {
                stickyHeader?.apply {
                    freeListener(this)
                    stuck = false
                }
            }
        }
    }

    companion object {
        private const val baseOffset = 0
    }
}
