package com.tortario.qanda.baseapp.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView that refuses touch scrolling until scrollingEnabled is set to true; it starts
 * disabled.
 */
class LockableNestedScrollView(
    context: Context,
    attrs: AttributeSet?
) : NestedScrollView(context, attrs) {

    /**
     * While false, both overrides return false without calling super, so no drag starts and
     * touches are not consumed.
     */
    var scrollingEnabled = false

    override fun onTouchEvent(ev: MotionEvent) = scrollingEnabled && super.onTouchEvent(ev)
    override fun onInterceptTouchEvent(ev: MotionEvent) = scrollingEnabled && super.onInterceptTouchEvent(ev)
}
