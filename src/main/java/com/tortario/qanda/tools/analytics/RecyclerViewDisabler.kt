/*
 * A RecyclerView item-touch listener that blocks touch input whenever isEnable is false.
 */
package com.tortario.qanda.tools.analytics

import androidx.recyclerview.widget.RecyclerView
import android.view.MotionEvent

class RecyclerViewDisabler (var isEnable: Boolean) : RecyclerView.OnItemTouchListener{

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Returning true takes the gesture away from the children, and the empty onTouchEvent then
        // drops it. Because isEnable is a var, a change applies from the next event on.
        return !isEnable
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

}
