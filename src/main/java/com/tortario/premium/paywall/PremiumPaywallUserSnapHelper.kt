/*
 * Snap helper that finds the child whose centre is nearest the container centre and scrolls it
 * there. A scroll listener records, whenever a scroll passes through any state other than idle,
 * that a snap is owed. At the next idle it computes the offset, stores and reports the snapped
 * position, and scrolls by that offset. The two orientation helpers are cached and shared between
 * the offset lookup and the centre-view search.
 */
package com.tortario.premium.paywall

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.c0_2
import androidx.recyclerview.widget.d0_2
import androidx.recyclerview.widget.e0_2
import androidx.recyclerview.widget.x_2
import cr.m_2
import kotlin.math.abs
import p5.b_2

class PremiumPaywallUserSnapHelper : x_2() {
    /**
     * Created on first use and rebuilt when their `a` is no longer the current layout manager.
     */
    var horizontalHelper: d0_2? = null
    var verticalHelper: c0_2? = null

    /**
     * Last position handed to positionObserver; it stays 0 until the first snap.
     */
    var snappedPosition: Int = 0
    var snapPending: Boolean = false

    var positionObserver: (Int) -> Unit = { _ -> }
    var onScrollToStarted: () -> Unit = { }
    var onDragStarted: () -> Unit = { }

    override fun b(layoutManager: RecyclerView.m_2, targetView: View): IntArray {
        val out = IntArray(2)
        // out[0] comes from the vertical helper and out[1] from the horizontal one; an axis whose
        // check fails gets 0.
        if (layoutManager.r()) {
            if (verticalHelper == null || verticalHelper!!.a != layoutManager) {
                verticalHelper = c0_2(layoutManager)
            }
            out[0] = distanceToCenter(layoutManager, targetView, verticalHelper!!)
        } else {
            out[0] = 0
        }

        if (layoutManager.s()) {
            if (horizontalHelper == null || horizontalHelper!!.a != layoutManager) {
                horizontalHelper = d0_2(layoutManager)
            }
            out[1] = distanceToCenter(layoutManager, targetView, horizontalHelper!!)
        } else {
            out[1] = 0
        }
        return out
    }

    /**
     * Returns child centre minus container centre, truncated to Int. For example, a position of
     * 300 plus half of a 200 size gives 400; against an f() of 600, whose half is 300, the result
     * is 100. A positive value means the child lies past the centre.
     */
    fun distanceToCenter(layoutManager: RecyclerView.m_2, targetView: View, helper: e0_2): Int {
        val x = if (helper == verticalHelper) {
            targetView.x
        } else {
            targetView.y
        }
        val y = if (helper == verticalHelper) {
            targetView.width / 2
        } else {
            targetView.height / 2
        }

        val childCenter = (x + y).toInt()

        // Container centre is k() plus half of l() when M() holds, otherwise half of f().
        val containerCenter: Int = if (layoutManager.M()) {
            helper.k() + helper.l() / 2
        } else {
            helper.f() / 2
        }
        return childCenter - containerCenter
    }

    override fun d(layoutManager: RecyclerView.m_2?): View? {
        return when {
            layoutManager == null -> null
            // s() is tested before r(), so the horizontal helper is used when both hold.
            layoutManager.s() -> {
                if (horizontalHelper == null || horizontalHelper!!.a != layoutManager) {
                    horizontalHelper = d0_2(layoutManager)
                }
                findCenterView(layoutManager, horizontalHelper!!)
            }
            layoutManager.r() -> {
                if (verticalHelper == null || verticalHelper!!.a != layoutManager) {
                    verticalHelper = c0_2(layoutManager)
                }
                findCenterView(layoutManager, verticalHelper!!)
            }
            else -> null
        }
    }

    fun findCenterView(layoutManager: RecyclerView.m_2, helper: e0_2): View? {
        val childCount = layoutManager.K()
        var closestChild: View? = null

        // With no children there is nothing to snap to, so the result is null.
        if (childCount == 0) {
            return null
        }

        val center = if (layoutManager.M())
            helper.k() + helper.l() / 2
        else helper.f() / 2
        // Starting at Int.MAX_VALUE makes the first child always taken; since the comparison is
        // strict, a tie keeps the lower index.
        var absClosest = Int.MAX_VALUE

        m_2.k(0, childCount).forEach { i ->
            val child: View = layoutManager.J(i)!!
            val x = if (helper == verticalHelper) {
                child.x
            } else {
                child.y
            }
            val y = if (helper == verticalHelper) {
                child.width / 2
            } else {
                child.height / 2
            }

            val childCenter = (x + y).toInt()

            val absDistance = abs(childCenter - center)

            // if child center is closer than previous closest, set it as closest
            if (absDistance < absClosest) {
                absClosest = absDistance
                closestChild = child
            }
        }

        return closestChild
    }

    private val scrollListener = object : RecyclerView.r_2() {
        override fun a(newState: Int, recyclerView: RecyclerView) {
            val layoutManager = recyclerView.layoutManager

            // With one child or none, the callback returns before touching snapPending.
            if (layoutManager != null && layoutManager.K() <= 1) {
                return
            }

            val snapView: View? = d(layoutManager)
            // Any state that isn't idle, dragging included, leaves this true, so the next idle
            // callback snaps.
            var snapIsPending = true

            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                onDragStarted()
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE && snapPending) {
                if (layoutManager != null && snapView != null) {
                    val snapDistance = b(layoutManager, snapView)
                    snappedPosition = RecyclerView.m_2.R(snapView)
                    positionObserver(snappedPosition)
                    recyclerView.l0(snapDistance[0], snapDistance[1], b_2(), false)
                }

                // Cleared even when no snap view was found, so one idle callback consumes the owed
                // snap.
                snapIsPending = false
            }
            snapPending = snapIsPending
        }
    }
}
