/*
 * Snaps a RecyclerView so the child closest to its center ends up centered, and reports that
 * child's adapter position. a() stores the list, removes every scroll listener on it and adds
 * scrollListener. When scrolling goes idle, scrollListener takes the closest child from d() (which
 * uses findCenterView), gets pixel offsets from b() (which uses distanceToCenter), passes the
 * position to the observer set with setPositionObserver, and smooth-scrolls by those offsets. On
 * other scroll states it plays a keyboard-tap haptic on the current center child. snapToPosition
 * centers a given position on demand, and the helper objects are cached per layout manager.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.ui

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import j1.e0.c.d0
import j1.e0.c.e0
import j1.e0.c.f0
import j1.e0.c.y
import j1.s.a.a.b_2
import timber.log.Timber

/**
 * Snap helper that centers the child nearest to the middle and reports the snapped position.
 */
class CameraModeCenterSnapHelper : y() {

    /**
     * Cached instances, replaced whenever their a is not the layout manager passed in.
     */
    private var verticalHelper: f0? = null
    private var horizontalHelper: f0? = null
    var recyclerView: RecyclerView? = null
    var initialized = false

    private fun getHorizontalHelper(layoutManager: RecyclerView.n): f0 {
        return if (horizontalHelper == null || horizontalHelper!!.a != layoutManager) {
            horizontalHelper = d0(layoutManager)
            horizontalHelper as f0
        } else horizontalHelper as f0
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.n): f0 {
        return if (verticalHelper == null || verticalHelper!!.a != layoutManager) {
            verticalHelper = e0(layoutManager)
            verticalHelper as f0
        } else verticalHelper as f0
    }

    override fun a(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        // clearOnScrollListeners removes all scroll listeners on the list, not only this one, so
        // attaching twice still leaves a single listener.
        this.recyclerView?.clearOnScrollListeners()
        this.recyclerView?.suppressLayout(false)
        this.recyclerView?.addOnScrollListener(scrollListener)
    }

    /**
     * Returns [x, y] pixel offsets. An axis the layout manager cannot scroll gets 0.
     */
    override fun b(
        layoutManager: RecyclerView.n,
        targetView: View
    ): IntArray {
        val out = IntArray(2)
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

    /**
     * The vertical axis wins when both axes scroll. The result is null with no layout manager, no
     * scrollable axis or no children.
     */
    override fun d(layoutManager: RecyclerView.n?): View? {
        return if (layoutManager == null) null else if (layoutManager.canScrollVertically()) {
            findCenterView(layoutManager, getVerticalHelper(layoutManager))
        } else if (layoutManager.canScrollHorizontally()) {
            findCenterView(layoutManager, getHorizontalHelper(layoutManager))
        } else null
    }

    /**
     * Estimate how much the view should scroll in order to be positioned in the center of its
     * parent.
     *
     * @param layoutManager the layout manager of the snapped list
     * @param view          View to position in the center of its parent
     * @param helper        orientation helper for the scroll axis
     * @return Difference in pixels between the view center and its parent center
     */
    fun distanceToCenter(
        layoutManager: RecyclerView.n,
        view: View,
        helper: f0
    ): Int {
        // Only the cached horizontal helper instance measures along x; any other helper measures
        // along y.
        val childCenter: Int = if (helper == horizontalHelper) {
            (view.x + view.width / 2f).toInt()
        } else {
            (view.y + view.height / 2f).toInt()
        }
        val containerCenter: Float
        // With clipToPadding the center is k() plus half of l(); otherwise it is half of f().
        containerCenter = if (layoutManager.clipToPadding) {
            helper.k() + helper.l() / 2f
        } else {
            helper.f() / 2f
        }
        // A positive result means the child lies past the center. For example, a child at x = 100
        // with width 64 has center 132, and a container center of 180 gives -48.
        return (childCenter - containerCenter).toInt()
    }

    fun findCenterView(
        layoutManager: RecyclerView.n,
        helper: f0
    ): View? {
        // Counts only children currently laid out, not all adapter items.
        val childCount = layoutManager.childCount
        if (childCount == 0) {
            return null
        }
        var closestChild: View? = null
        val containerCenter: Int
        containerCenter = if (layoutManager.clipToPadding) {
            helper.k() + helper.l() / 2
        } else {
            (helper.f() / 2f).toInt()
        }
        var absClosest = Int.MAX_VALUE
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            var childCenter: Int = if (helper == horizontalHelper) {
                (child!!.x + child.width / 2f).toInt()
            } else {
                (child!!.y + child.height / 2f).toInt()
            }
            val absDistance = Math.abs(childCenter - containerCenter)
            // Because the comparison is strict, the earlier child wins a tie.
            if (absDistance < absClosest) {
                absClosest = absDistance
                closestChild = child
            }
        }
        return closestChild
    }


    /** 스크롤 중인 상태를 observe하는 부분 */
    private val scrollListener = object : RecyclerView.s() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val layoutManager = recyclerView.layoutManager
            // With one child or none there is nothing to choose between. A null layout manager
            // falls through, and d() then returns null.
            if (layoutManager != null && layoutManager.childCount <= 1) {
                return
            }
            val in_focus_item = this@CameraModeCenterSnapHelper.d(layoutManager)
            Timber.d("newState: $newState")
            // The smooth scroll started here passes through non-idle states and ends idle again,
            // so this branch runs again and the observer can get the same position more than once.
            if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                if (layoutManager != null && in_focus_item != null) {
                    var snapDistances = this@CameraModeCenterSnapHelper.b(layoutManager, in_focus_item)
                    positionObserver(layoutManager.getPosition(in_focus_item))
                    recyclerView.smoothScrollBy(snapDistances[0], snapDistances[1], b_2())
                }
            } else {
                // Fires on each scroll state change (dragging, settling), not on each item
                // crossing the center.
                val view = in_focus_item
                if (view != null) {
                    view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                }
            }
        }
    }

    private var positionObserver: (Int) -> Unit = { }

    /**
     * Negative positions are ignored. The work is posted, so it runs later on the UI thread, and a
     * position with no laid-out view does nothing.
     */
    fun snapToPosition(position: Int, smooth: Boolean) {
        if (!initialized)
            initialized = true

        if (position < 0) {
            return
        }

        recyclerView?.post(Runnable {
            recyclerView?.apply {
                // Stopping any fling first keeps the offsets, taken from current child positions,
                // accurate.
                stopScroll()
                val layoutManager = recyclerView?.layoutManager ?: return@Runnable
                val target = layoutManager.findViewByPosition(position) ?: return@Runnable
                if (smooth) {
                    var snapDistances = this@CameraModeCenterSnapHelper.b(layoutManager, target)
                    snapDistances?.let {
                        recyclerView?.smoothScrollBy(
                            it[0], it[1],
                            b_2()
                        )
                    }
                } else {
                    // scrollBy jumps without going through scroll state changes, so the position
                    // observer is not called for this path.
                    var snapDistances = this@CameraModeCenterSnapHelper.b(layoutManager, target)
                    snapDistances?.let {
                        recyclerView?.scrollBy(it[0], it[1])
                    }
                }
            }
        })
    }

    /**
     * Replaces any earlier observer.
     */
    fun setPositionObserver(observer: (Int) -> Unit) {
        positionObserver = observer
    }
}
