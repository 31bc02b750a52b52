/*
 * Tells a listener when a touch is lifted at a point that lies on no GroupFilter view inside this
 * layout. Every event is still passed on to the normal dispatch afterwards, and its result is
 * returned unchanged, so the check does not consume touches.
 */
package com.tortario.scrapnote.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import kotlin.math.roundToInt

class OutSideTouchConstraintLayout
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var touchListener: TouchListener? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the final lift is tested; down, move and secondary pointer events pass straight
        // through.
        if (ev.action == MotionEvent.ACTION_UP) {
            if (!hitTest(this, ev.x.roundToInt(), ev.y.roundToInt())) {
                touchListener?.onOutsideTouch()
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    // Replaces any earlier listener; with none set, outside touches are only dispatched.
    fun setListener(listener: TouchListener) {
        this.touchListener = listener
    }

    interface TouchListener {
        fun onOutsideTouch()
    }

    companion object {
        // Whether (x, y) lies on a GroupFilter view, searching nested view groups
        private fun hitTest(v: View, x: Int, y: Int): Boolean {
            if (v is GroupFilter) {
                val tmpRect = Rect()
                v.getHitRect(tmpRect)
                if (tmpRect.contains(x, y)) return true
            } else if (v is ViewGroup) {
                val group = v

                val childCount = group.childCount
                for (i in 0 until childCount) {
                    val child = group.getChildAt(i)

                    if (child is GroupFilter) {
                        val tmpRect = Rect()
                        child.getHitRect(tmpRect)
                        if (tmpRect.contains(x, y)) return true
                    } else if (child is ViewGroup) {
                        // Coordinates shift into the child's own space before recursing: a child
                        // at left 100 with scrollX 0 turns x 150 into 50, matching the
                        // parent-relative hit rects checked one level down.
                        if (hitTest(child, x - child.left + child.scrollX, y - child.top + child.scrollY)) return true
                    }
                }
            }
            return false
        }
    }
}
