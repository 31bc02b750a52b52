/*
 * A FrameLayout that lets its first child be dragged downward with ViewDragHelper and removed on
 * release. onInterceptTouchEvent decides when a vertical pull starts and captures the child.
 * onTouchEvent then feeds every event to the helper, and DragCallback tracks drag progress,
 * reports it to the listener and chooses between dismissing and snapping back. A dismissing settle
 * ends by removing the child and calling onDismissed, while computeScroll drives the settle
 * animation frame by frame. The listener must be set before the first vertical pull.
 */
package com.tortario.baseapp.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.customview.widget.ViewDragHelper

import kotlin.math.abs

class PullDismissLayout(context: Context, set: AttributeSet?) : FrameLayout(context, set) {

    interface DismissListener {
        fun onDismissed()
        fun onDragProgress(progress: Float)
        fun canDismiss(): Boolean
    }

    var listener: DismissListener? = null
    /**
     * Null only in layout preview; the touch methods assume it exists.
     */
    private var dragHelper: ViewDragHelper? = null
    private var touchDownY = 0f
    private var touchDownX = 0f
    var minFlingVelocity = 0f
    var animateAlpha = false

    init {
        if (!isInEditMode) {
            val vc: ViewConfiguration = ViewConfiguration.get(context)
            minFlingVelocity = vc.scaledMinimumFlingVelocity.toFloat()
            // Passed as the helper's sensitivity, which divides its touch slop, so a drag starts
            // after half the usual distance.
            val density = 2f
            dragHelper = ViewDragHelper.create(this, density, DragCallback(this))
        }
    }

    override fun computeScroll() {
        super.computeScroll()
        // continueSettling advances the settle animation one step and returns true while it still
        // runs, so another frame is requested until it stops.
        if (dragHelper != null && dragHelper!!.continueSettling(true)) {
            postInvalidateOnAnimation()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        // Only ACTION_MOVE can set this; every other action leaves it false, so capture starts
        // only from movement.
        var pullingDown = false
        val action = ev.action
        when (action) {
            MotionEvent.ACTION_MOVE -> {
                val dy = abs(ev.y - touchDownY)
                val dx = abs(ev.x - touchDownX)

                // The pull counts as vertical when the distance from the down point is larger in y
                // than in x, e.g. dy 30 and dx 10.
                pullingDown = dy > dx
                timber.log.Timber.d(
                    "dx: $dx dy: $dy dragHelper!!.touchSlop: ${dragHelper!!.touchSlop} pullingDown: $pullingDown"
                )
            }
            MotionEvent.ACTION_UP -> {
                pullingDown = false
                touchDownY = 0f
                touchDownX = 0f
            }
            MotionEvent.ACTION_CANCEL -> {
                pullingDown = false
                touchDownY = 0f
                touchDownX = 0f
            }
            MotionEvent.ACTION_DOWN -> {
                pullingDown = false
                touchDownY = ev.y
                touchDownX = ev.x
            }
        }

        // The helper sees every event first, so it tracks the gesture even when this method goes
        // on to capture by hand.
        val interceptForDrag = dragHelper!!.shouldInterceptTouchEvent(ev)

        // Start dragging the first child only on a vertical pull past the touch slop
        if (!interceptForDrag && pullingDown && dragHelper!!.viewDragState == ViewDragHelper.STATE_IDLE && dragHelper!!.checkTouchSlop(
                ViewDragHelper.DIRECTION_VERTICAL
            )
        ) {
            val scrollView = getChildAt(0)
            // The child is taken only when canDismiss returns false. captureChildView skips
            // tryCaptureView, and the event is intercepted only if the helper is now dragging.
            if (scrollView != null && !listener!!.canDismiss()) {
                dragHelper!!.captureChildView(scrollView, ev.getPointerId(0))
                return dragHelper!!.viewDragState == ViewDragHelper.STATE_DRAGGING
            }
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        dragHelper!!.processTouchEvent(ev)
        // Keeps claiming the gesture while the helper has a captured view, so the rest of the drag
        // reaches it.
        return dragHelper!!.capturedView != null
    }

    inner class DragCallback(private val owner: PullDismissLayout) : ViewDragHelper.Callback() {
        /**
         * Set on capture and read by tryCaptureView and onViewDragStateChanged.
         */
        var capturedView: View? = null
        /**
         * The child's top at capture, used as the reference for drag distance and as the snap-back
         * target.
         */
        var capturedTop = 0
        var dragPercent = 0f
        /**
         * True only after a release chose to dismiss. It tells onViewDragStateChanged to remove
         * the child.
         */
        var settling = false

        override fun onViewCaptured(view: View, activePointerId: Int) {
            capturedView = view
            capturedTop = view.top
            dragPercent = 0f
            settling = false
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Keeps the child from moving above the layout's top. Horizontal position stays at the
            // Callback default of 0.
            return if (top < 0) 0 else top
        }

        override fun onViewDragStateChanged(state: Int) {
            val view = capturedView
            if (view != null && settling) {
                // Removal waits for the helper to go idle, after the settle to the bottom ends. A
                // snap-back never sets settling, so the child stays.
                if (state == ViewDragHelper.STATE_IDLE) {
                    owner.removeView(view)
                    if (owner.listener != null) {
                        owner.listener!!.onDismissed()
                    }
                }
            }
        }

        override fun tryCaptureView(view: View, pointerId: Int): Boolean {
            // Accepts a new view only while this callback has no captured view.
            return capturedView == null
        }

        @SuppressLint("NewApi")
        override fun onViewPositionChanged(
            changedView: View, left: Int, top: Int, dx: Int,
            dy: Int
        ) {
            val vh = owner.height.toFloat()
            // For example, a height of 1000 and a top moved from 0 to 250 give dragPercent 0.25
            // and, with animateAlpha, alpha 0.75. A zero height keeps the previous value.
            val tDist = abs(top - capturedTop).toFloat()

            if (vh > 0) {
                dragPercent = tDist / vh
            }

            if (listener != null) listener!!.onDragProgress(dragPercent)

            if (owner.animateAlpha) {
                changedView.alpha = 1f - dragPercent
                owner.invalidate()
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            timber.log.Timber.d(
                "dragPercent $dragPercent Math.abs(yvel): ${abs(yvel)} pullDismissLayout.minFlingVelocity: ${owner.minFlingVelocity * 100}"
            )
            var finalY = capturedTop
            // Any drag of at least 1% of the layout height dismisses, e.g. 10 px of 1000; a
            // smaller one settles back to capturedTop. Velocity is only logged.
            if (dragPercent >= .01f) {
                finalY = owner.height
                settling = true
            }
            // Settles at x 0. invalidate triggers computeScroll, which keeps the animation
            // running.
            owner.dragHelper!!.settleCapturedViewAt(0, finalY)
            owner.invalidate()
        }
    }
}
