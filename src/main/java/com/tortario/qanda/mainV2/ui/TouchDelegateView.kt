/*
 * A blank view whose touch handling comes from outside: each touch event goes to a replaceable
 * predicate.
 */
package com.tortario.qanda.mainV2.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class TouchDelegateView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    /**
     * The default never consumes, so touches pass to views underneath until a predicate is
     * assigned.
     */
    var isTargetConsume: ((MotionEvent) -> Boolean) = {
        false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true claims the event and its follow-up events for this view.
        return isTargetConsume.invoke(event)
    }
}
