/*
 * Tracks touches on the feed list to steer whether its parent may intercept them, and never
 * consumes an event itself. A down event blocks parent interception. An up or cancel event resets
 * the tracking and lets the parent intercept again. A move larger than the paging touch slop on
 * either axis sets the block again from the accumulated drag distance.
 */
package com.tortario.qanda.community.ui.fragment

import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

internal class PagingTouchListener(fragment: FeedListFragment) : RecyclerView.OnItemTouchListener {

    private var lastX = 0f
    private var lastY = 0f

    /**
     * This is a density-scaled pixel distance read once at construction, so the fragment must
     * already have a context.
     */
    private val pagingTouchSlop =
        ViewConfiguration.get(fragment.requireContext()).scaledPagingTouchSlop
    private var totalDragDistance = 0f

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                rv.parent.requestDisallowInterceptTouchEvent(true)
                lastX = e.x
                lastY = e.y
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                lastX = 0f
                lastY = 0f
                totalDragDistance = 0f
                rv.parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx: Float = abs(e.x - lastX)
                val dy: Float = abs(e.y - lastY)
                // Adds the absolute x and y steps since the previous event; for example, moving 3
                // right and 4 down adds 7.
                totalDragDistance += (dx + dy)
                if (pagingTouchSlop < dx || pagingTouchSlop < dy) {
                    if (totalDragDistance < 0) {
                        rv.parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        rv.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }

        // Records the position after every event, so the next move measures only its own step;
        // this overwrites the zeros set on up or cancel.
        lastX = e.x
        lastY = e.y
        // Returning false leaves the event to normal RecyclerView handling, so onTouchEvent is
        // never called.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        //not used
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        //not used
    }
}
