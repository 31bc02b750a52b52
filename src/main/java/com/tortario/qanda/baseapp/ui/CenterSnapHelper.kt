/*
 * Snaps a RecyclerView so the child nearest the centre lines up with the centre, driven by its own
 * scroll listener rather than fling handling. attachToRecyclerView installs scrollListener; each
 * scroll state change either arms snapPending with a haptic tap or, once idle and armed, reports
 * the centred child's position to positionObserver and smooth-scrolls it to the centre.
 * findSnapView and calculateDistanceToFinalSnap share cached OrientationHelpers, and
 * distanceToCenter and findCenterView pick the axis by comparing the helper to horizontalHelper by
 * reference.
 */
package com.tortario.qanda.baseapp.ui

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.LinearSnapHelper

class CenterSnapHelper : LinearSnapHelper() {

    var verticalHelper: OrientationHelper? = null
    var horizontalHelper: OrientationHelper? = null

    var recyclerView: RecyclerView? = null
    var scrollRequested = false
    var snapPending = false

    /**
     * Receives the adapter position of the snap view just before the snap scroll starts; defaults
     * to doing nothing.
     */
    var positionObserver: (Int) -> Unit = {}

    val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            val layoutManager = recyclerView.layoutManager
            // With exactly one child, or none, nothing happens, so snapPending is neither armed
            // nor cleared.
            if (layoutManager == null || layoutManager.childCount > 1) {
                val snapView = this@CenterSnapHelper.findSnapView(layoutManager)
                // A snap runs only on IDLE after an earlier non-idle state armed snapPending; any
                // other state, including IDLE while unarmed, takes the else branch.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && snapPending) {
                    if (layoutManager != null && snapView != null) {
                        val snapDistance = this@CenterSnapHelper.calculateDistanceToFinalSnap(layoutManager, snapView)
                        positionObserver(layoutManager.getPosition(snapView))
                        recyclerView.smoothScrollBy(
                            snapDistance[0],
                            snapDistance[1],
                            DecelerateInterpolator()
                        )
                    }
                    // Cleared even when no snap view was found. The settling started by
                    // smoothScrollBy passes through the else branch and re-arms the flag, so the
                    // following IDLE re-checks the centre.
                    snapPending = false
                } else {
                    snapView?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                    snapPending = true
                }
            }
        }
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        val h = horizontalHelper
        // The cached helper is reused only for the same layout manager; otherwise a new one is
        // created and cached.
        return if (h != null && h.layoutManager == layoutManager) {
            h
        } else OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        val v = verticalHelper
        return if (v != null && v.layoutManager == layoutManager) {
            v
        } else OrientationHelper.createVerticalHelper(layoutManager).also { verticalHelper = it }
    }

    /**
     * Super is not called, so snapping comes only from scrollListener. Every scroll listener
     * already on the view is removed first, and layout suppression is turned off.
     */
    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView

        recyclerView?.apply {
            clearOnScrollListeners()
            suppressLayout(false)
            addOnScrollListener(scrollListener)
        }
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager, targetView: View
    ): IntArray {
        val out = IntArray(2)
        // An axis that cannot scroll gets 0, so a vertical list yields [0, dy].
        out[0] = if (layoutManager.canScrollHorizontally()) {
            distanceToCenter(layoutManager, targetView, getHorizontalHelper(layoutManager))
        } else {
            0
        }
        out[1] = if (layoutManager.canScrollVertically()) {
            distanceToCenter(layoutManager, targetView, getVerticalHelper(layoutManager))
        } else {
            0
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        return when {
            layoutManager == null -> null
            // Vertical is checked first, so a layout manager that scrolls both ways is centred
            // vertically.
            layoutManager.canScrollVertically() -> findCenterView(
                layoutManager,
                getVerticalHelper(layoutManager)
            )
            layoutManager.canScrollHorizontally() -> findCenterView(
                layoutManager,
                getHorizontalHelper(layoutManager)
            )
            else -> null
        }
    }

    fun distanceToCenter(layoutManager: RecyclerView.LayoutManager, targetView: View, helper: OrientationHelper): Int {
        // Uses the view's x or y, which include translation, plus half its size with integer
        // division.
        val childCenter = if (helper == horizontalHelper) {
            targetView.x + (targetView.width / 2)
        } else {
            targetView.y + (targetView.height / 2)
        }

        // Example: startAfterPadding 16 and totalSpace 300 give centre 166; a child at x 100 with
        // width 50 has centre 125, so the result is -41 and scrolling by -41 centres it.
        val containerCenter: Int =
            if (layoutManager.clipToPadding) {
                helper.startAfterPadding + helper.totalSpace / 2
            } else {
                helper.end / 2
            }

        return (childCenter.toInt()) - containerCenter
    }

    fun findCenterView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        val childCount = layoutManager.childCount
        // With no children there is nothing to snap to, so null is returned.
        if (childCount == 0) return null

        var closestChild: View? = null
        val center: Int = if (layoutManager.clipToPadding) {
            helper.startAfterPadding + helper.totalSpace / 2
        } else {
            helper.end / 2
        }
        var absClosest = Int.MAX_VALUE

        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)

            val childCenter = if (helper == horizontalHelper) {
                // Assumes getChildAt returns non-null for every index below childCount.
                child!!.x + (child.width / 2)
            } else {
                child!!.y + (child.height / 2)
            }

            val absDistance = Math.abs(childCenter.toInt() - center)
            /* if child center is closer than previous closest, set it as closest  */
            if (absDistance < absClosest) {
                absClosest = absDistance
                closestChild = child
            }
        }
        return closestChild
    }

    fun snapToPosition(position: Int, smooth: Boolean) {
        if (!scrollRequested) scrollRequested = true

        // scrollRequested is already set before a negative position is rejected.
        if (position < 0) {
            return
        }

        // Runs after the current message-queue work; does nothing while no RecyclerView is
        // attached.
        recyclerView?.post(SnapScrollRunnable(this, position, smooth))
    }
}
