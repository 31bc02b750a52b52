/*
 * A NestedScrollView whose touch scrolling can be switched off and on at runtime through
 * setScrollingEnabled.
 */
package com.tortario.baseapp.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.widget.NestedScrollView

class LockableNestedScrollView(
    context: Context,
    attrs: AttributeSet?
) : NestedScrollView(context, attrs) {
    private var scrollingEnabled = true
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (scrollingEnabled) return super.onTouchEvent(ev)
        else return false
    }

    /**
     * While locked, it neither consumes touches itself nor intercepts them, so its children still
     * receive them.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (scrollingEnabled) return super.onInterceptTouchEvent(ev)
        else return false
    }

    fun setScrollingEnabled(enabled: Boolean) {
        scrollingEnabled = enabled
    }
}
