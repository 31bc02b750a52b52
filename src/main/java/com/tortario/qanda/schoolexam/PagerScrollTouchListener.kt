/*
 * Decides from each touch gesture whether the ViewPager2 or the touched view gets the swipe. A
 * mostly vertical drag turns pager input off, and a mostly horizontal one turns it on. Lifting or
 * cancelling the touch turns it back on. startPoint holds the gesture's origin, and (0, 0) means
 * no decision is pending.
 */
package com.tortario.qanda.schoolexam

import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

internal class PagerScrollTouchListener(
    private val fragment: SchoolExamWebViewFragment,
    private val startPoint: Point,
    private val touchSlop: Int,
    private val pager: ViewPager2,
) : View.OnTouchListener {
    override fun onTouch(perform: View, event: MotionEvent): Boolean {
        // When the fragment has disabled pager input, the listener leaves the pager untouched.
        if (fragment.pagerInputDisabled) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> startPoint.set(event.x.toInt(), event.y.toInt())
            MotionEvent.ACTION_MOVE -> {
                if (startPoint.x == 0 && startPoint.y == 0) return false
                val difX = abs(event.x.toInt() - startPoint.x)
                val difY = abs(event.y.toInt() - startPoint.y)
                // Example: with touchSlop 8, difX 20 and difY 15, the difference is 5 < 8, so no
                // decision is made yet and the origin is kept.
                if (abs(difX - difY) < touchSlop) return false
                if (difX < difY) {
                    pager.isUserInputEnabled = false
                } else {
                    pager.isUserInputEnabled = true
                }
                // Resetting the origin makes the decision once per gesture, because later moves
                // return at the (0, 0) check.
                startPoint.set(0, 0)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                pager.isUserInputEnabled = true
                startPoint.set(0, 0)
            }
        }
        // Returning false lets the view still handle every event.
        return false
    }
}
