/*
 * Reports taps that end outside every GroupFilter view in this layout's hierarchy.
 * dispatchTouchEvent runs a recursive hit test on each ACTION_UP and calls the registered listener
 * when no GroupFilter contains the point. It then hands the event to normal dispatch in every
 * case, so the children still get the tap. No callback fires until setListener has been called.
 */
package com.tortario.reviewnote.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import kotlin.math.roundToInt

class OutSideTouchConstraintLayout : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var listener: TouchListener? = null

    fun setListener(listener: TouchListener) {
        this.listener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_UP is tested; down, move and cancel events pass straight through.
        when (ev.action) {
            MotionEvent.ACTION_UP -> {
                // The event's x and y are local to this layout; they are rounded so Rect.contains
                // can take them.
                val touchedX = ev.x.roundToInt()
                val touchedY = ev.y.roundToInt()

                if (!isTouchInsideFilter(this, touchedX, touchedY)) {
                    listener?.onOutsideTouch()
                }
            }
        }

        // The outside-touch callback does not consume the event.
        return super.dispatchTouchEvent(ev)
    }

    interface TouchListener {
        fun onOutsideTouch()
    }

    companion object {
        // Whether the point hits a GroupFilter view, searching nested view groups.
        private fun isTouchInsideFilter(
            view: View,
            touchedX: Int,
            touchedY: Int
        ): Boolean {
            if (view is GroupFilter) {
                val rect = Rect()
                view.getHitRect(rect)
                if (rect.contains(touchedX, touchedY)) {
                    return true
                }
            } else if (view is ViewGroup) {
                val childCount = view.childCount
                for (i in 0 until childCount) {
                    val childView = view.getChildAt(i)
                    val isTouchInsideFilter = if (childView is GroupFilter) {
                        // A hit rect is in the parent's coordinates, which are the same
                        // coordinates the point is in at this level of the search.
                        Rect().let { childView.getHitRect(it); it.contains(touchedX, touchedY) }
                    } else if (childView is ViewGroup) {
                        // Moves the point into the child's own space, e.g. touch (150, 80) with
                        // child left 100, top 50 and no scroll becomes (50, 30).
                        isTouchInsideFilter(
                            childView,
                            touchedX - childView.left + childView.scrollX,
                            touchedY - childView.top + childView.scrollY
                        )
                    } else {
                        false
                    }
                    // The first match ends the search.
                    if (isTouchInsideFilter) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
