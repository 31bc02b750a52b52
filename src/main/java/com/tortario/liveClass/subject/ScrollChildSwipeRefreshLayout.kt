/*
 * A SwipeRefreshLayout whose pull-to-refresh check follows a chosen child view instead of the
 * layout's direct child. This matters when the scrolling view is nested deeper in the layout.
 */
package com.tortario.liveClass.subject

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ScrollChildSwipeRefreshLayout(
    context: Context,
    attrs: AttributeSet
) : SwipeRefreshLayout(context, attrs) {

    private var scrollChild: View? = null

    override fun canChildScrollUp(): Boolean {
        // A direction of -1 asks whether the view can scroll up. Until setChild is called, the
        // default check applies.
        return scrollChild?.canScrollVertically(-1) ?: super.canChildScrollUp()
    }

    fun setChild(view: View) {
        scrollChild = view
    }
}
