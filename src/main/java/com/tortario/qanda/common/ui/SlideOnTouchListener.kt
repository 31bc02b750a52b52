/*
 * Shows or hides a child layout in response to vertical drags, keeping its state in fields of the
 * WebViewActivity. touchDownX holds the last y, touchSlop sums downward travel and touchDownY sums
 * upward travel. A move in one direction clears the other direction's sum. Once a sum passes the
 * child's height, the child animates, and loadState 2 or 1 stops the same animation from starting
 * again. Every event is then passed to the activity's onTouchEvent.
 */
package com.tortario.qanda.common.ui

import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.absoluteValue

class SlideOnTouchListener(private val activity: WebViewActivity, private val child: ConstraintLayout) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> activity.touchDownX = event.y
            MotionEvent.ACTION_MOVE -> {
                if (event.y > activity.touchDownX) {
                    activity.touchSlop += (event.y - activity.touchDownX).absoluteValue
                    // For example, with a child height of 100, downward moves of 40 px give sums
                    // of 40, 80 and 120, so the third move starts the animation after any running
                    // childAnimator is cancelled.
                    if (activity.touchSlop > child.height && activity.loadState != 2) {
                        activity.childAnimator?.let {
                            it.cancel()
                            child.clearAnimation()
                        }
                        activity.loadState = 2
                        activity.animateChildTo(child, 0, 225, WebViewActivity.webViewEntry, { child.visibility = View.VISIBLE })
                    }
                    activity.touchDownY = 0f
                }
                if (event.y < activity.touchDownX) {
                    activity.touchDownY += (event.y - activity.touchDownX).absoluteValue
                    if (activity.touchDownY > child.height && activity.loadState != 1) {
                        activity.childAnimator?.let {
                            it.cancel()
                            child.clearAnimation()
                        }
                        activity.loadState = 1
                        activity.animateChildTo(child, child.height, 175, WebViewActivity.webViewEntryAlt) { child.visibility = View.GONE }
                    }
                    activity.touchSlop = 0f
                }
                activity.touchDownX = event.y
            }
        }
        return activity.onTouchEvent(event)
    }
}
