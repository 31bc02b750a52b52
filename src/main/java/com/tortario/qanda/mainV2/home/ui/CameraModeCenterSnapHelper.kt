/*
 * Snaps a RecyclerView so the child nearest the middle ends up centered. b stores the RecyclerView
 * and enables snapping, which passes scrollListener to it. When scrolling goes idle, the listener
 * takes the center view from h and the offset from c, passes layoutManager.r0(view) to
 * positionObserver and smooth-scrolls by that offset; other scroll states play a key-tap haptic. h
 * and c measure through cached OrientationHelper instances. distanceToCenter and findCenterView
 * tell the axis apart by comparing the helper with the cached horizontalHelper.
 */
package com.tortario.qanda.mainV2.home.ui

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.r_2
import logging.Logger
import u4.b_2
import kotlin.math.abs

class CameraModeCenterSnapHelper : r_2() {
    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null
    private var recyclerView: RecyclerView? = null
    private var positionObserver: (Int) -> Unit = {}


    /**
     * Also run directly with SCROLL_STATE_IDLE by scrollToPositionAndSnap after an instant scroll.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val layoutManager = recyclerView.layoutManager
            // Nothing is snapped or reported when W() is at most 1.
            if (layoutManager != null && layoutManager.W() <= 1) return
            val view  = h(layoutManager)
            Logger.log("newState: $newState")
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (layoutManager != null && view != null) {
                    val distance = c(layoutManager, view)
                    if (distance != null) {
                        positionObserver.invoke(layoutManager.r0(view))
                        // Example: a child centered at 400 in a container centered at 540 gives
                        // -140, and scrolling by -140 moves the child 140 px onto the center. That
                        // smooth scroll ends in another idle state, so this branch can run again
                        // with a distance near 0 and report the same value a second time.
                        recyclerView.smoothScrollBy(distance[0], distance[1], b_2())
                    }
                }
            } else {
                // Fires on each change to a non-idle state, such as the start of a drag or a
                // settle, not on every scrolled pixel.
                view?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            }
        }
    }

    override fun b(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        // Attaching always starts with snapping enabled.
        setSnapEnabled(true)
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (horizontalHelper != null) {
            // The cached helper is rebuilt whenever its k() differs from the given layout manager,
            // so a swapped layout manager gets a fresh helper.
            if (horizontalHelper?.k() != layoutManager) {
                horizontalHelper = OrientationHelper.a(layoutManager)
            }
        } else {
            horizontalHelper = OrientationHelper.a(layoutManager)
        }
        return horizontalHelper!!
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (verticalHelper != null) {
            if (verticalHelper?.k() != layoutManager) {
                verticalHelper = OrientationHelper.c(layoutManager)
            }
        } else {
            verticalHelper = OrientationHelper.c(layoutManager)
        }
        return verticalHelper!!
    }
    /**
     * w() gates the first entry and x() the second; an entry whose check is false stays 0, and the
     * array itself is never null.
     */
    override fun c(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        out[0] = if (layoutManager.w())
            distanceToCenter(layoutManager, targetView, getHorizontalHelper(layoutManager))
        else
            0
        out[1] = if (layoutManager.x())
            distanceToCenter(layoutManager, targetView, getVerticalHelper(layoutManager))
        else
            0

        return out
    }

    /**
     * x() is tested first, so when both x() and w() are true the vertical helper is used.
     */
    override fun h(layoutManager: RecyclerView.LayoutManager?): View? {
        return when {
            layoutManager == null -> null
            layoutManager.x() -> findCenterView(
                layoutManager,
                getVerticalHelper(layoutManager)
            )
            layoutManager.w() -> findCenterView(
                layoutManager,
                getHorizontalHelper(layoutManager)
            )
            else -> null
        }
    }

    fun distanceToCenter(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View,
        helper: OrientationHelper
    ): Int {
        // The axis is chosen by identity with the cached horizontalHelper, so the helper must come
        // from getHorizontalHelper; any other helper is measured on y.
        val childCenter = if (helper == horizontalHelper)
            targetView.x + (targetView.width / 2f)
        else
            targetView.y + (targetView.height / 2f)
        val containerCenter: Float

        // With Z() true the center is n() plus half of o(); otherwise it is half of h().
        if (layoutManager.Z()) {
            containerCenter = helper.n() + helper.o() / 2f
        } else {
            containerCenter = helper.h() / 2f
        }
        // The child center is truncated before subtracting and the result truncated again: 400.7
        // and 540.5 give 400 - 540.5 = -140.5, returned as -140.
        return (childCenter.toInt() - containerCenter).toInt()
    }

    fun findCenterView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        val childCount = layoutManager.W()
        if (childCount == 0) {
            return null
        }

        var closestChild: View? = null
        val center: Int
        if (layoutManager.Z()) {
            center = helper.n() + helper.o() / 2
        } else {
            center = (helper.h() / 2f).toInt()
        }
        // Starting at Int.MAX_VALUE lets the first child always win, and the strict comparison
        // keeps the earlier index on ties.
        var absClosest = Int.MAX_VALUE

        for (i in 0 until childCount) {
            val child = layoutManager.V(i)
            val childCenter = if (helper == horizontalHelper)
                child.x + (child.width / 2f)
            else
                child.y + (child.height / 2f)
            val absDistance = abs(childCenter.toInt() - center)

            if (absDistance < absClosest) {
                absClosest = absDistance
                closestChild = child
            }
        }
        return closestChild
    }

    fun snapToPosition(position: Int, scrollSmooth : Boolean) {
        // Negative positions are ignored.
        if (position < 0) return
        recyclerView?.let { recyclerView ->
            recyclerView.post {
                scrollToPositionAndSnap(recyclerView, position, this, scrollSmooth)
            }
        }
    }

    fun setPositionObserver(observer: (Int) -> Unit) {
        positionObserver = observer
    }

    fun setSnapEnabled(enabled: Boolean) {
        recyclerView?.u()
        // Disabling also suppresses layout, which holds back layout and scroll calls on the
        // RecyclerView until snapping is enabled again.
        if (enabled) {
            recyclerView?.suppressLayout(false)
            recyclerView?.l(scrollListener)
        } else {
            recyclerView?.suppressLayout(true)
            recyclerView?.j1(scrollListener)
        }
    }

    /**
     * If view at position is inflated, snap. If not, scroll first to inflate the view.
     */
    private fun scrollToPositionAndSnap(
        recyclerView: RecyclerView,
        position: Int,
        snapHelper: CameraModeCenterSnapHelper,
        scrollSmooth: Boolean
    ) {
        val layoutManager = recyclerView.layoutManager ?: return
        val targetView = recyclerView.a0(position)
        if (targetView != null) {
            val distances = snapHelper.c(layoutManager, targetView.itemView)
            if (scrollSmooth) {
                recyclerView.w1(distances[0], distances[1])
            } else {
                // An instant scrollBy reports no new scroll state by itself, so the listener is
                // run directly to do the centering and positionObserver step.
                recyclerView.scrollBy(distances[0], distances[1])
                snapHelper.scrollListener.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE)
            }
        } else {
            if (scrollSmooth) {
                recyclerView.A1(position)
            } else {
                recyclerView.s1(position)
                // The direct idle call then centers whichever child is nearest the middle after
                // the jump.
                snapHelper.scrollListener.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE)
            }
        }
    }
}
