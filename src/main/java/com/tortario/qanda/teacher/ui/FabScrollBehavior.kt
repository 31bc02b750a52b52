/*
 * A CoordinatorLayout behavior that hides a FloatingActionButton while nested vertical scrolling
 * moves content forward and shows it again when the content moves back.
 */
package com.tortario.qanda.teacher.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton

class FabScrollBehavior(
    context: Context, attrs: AttributeSet?
) : FloatingActionButton.Behavior(context, attrs) {
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // Only a purely vertical scroll is tracked; axes that also include horizontal do not equal
        // SCROLL_AXIS_VERTICAL, so the button ignores that scroll.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        super.onNestedScroll(
            coordinatorLayout, child, target, dxConsumed, dyConsumed,
            dxUnconsumed, dyUnconsumed, type, consumed
        )
        // A positive dyConsumed hides a visible button, a negative one shows a hidden button, and
        // zero changes nothing.
        if (dyConsumed > 0 && child.visibility == View.VISIBLE) {
            child.hide(HideListener())
        } else if (dyConsumed < 0 && child.visibility != View.VISIBLE) {
            child.show()
        }
    }

    class HideListener : FloatingActionButton.OnVisibilityChangedListener() {
        override fun onHidden(floatingActionButton: FloatingActionButton?) {
            super.onHidden(floatingActionButton)
            // By default hide() leaves the button GONE, and CoordinatorLayout skips GONE children
            // for nested scrolls; INVISIBLE keeps the show branch reachable.
            floatingActionButton?.visibility = View.INVISIBLE
        }
    }
}
