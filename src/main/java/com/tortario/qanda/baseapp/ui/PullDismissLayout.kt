/*
 * Lets the user pull the first child straight down and, once it is released past a small
 * threshold, slides it off the bottom, removes it and reports dismissal. Touch interception
 * decides when a mostly vertical pull starts and captures the child directly. ViewDragHelper then
 * moves it, and the inner callback turns each position into a progress fraction, optional fading
 * and a settle target. The end of that settle triggers removal.
 */
package com.tortario.qanda.baseapp.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import timber.log.Timber

class PullDismissLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var dragHelper: ViewDragHelper? = null
    var listener: Listener? = null
    var animateAlpha = false
    var minFlingVelocity = 0f

    override fun computeScroll() {
        super.computeScroll()
        // Keeps requesting animation frames while the released child is settling; without this the
        // slide would stop partway and the idle state that triggers removal would not arrive.
        if (dragHelper != null && dragHelper!!.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    private var downY = 0f
    private var downX = 0f
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        var pullingDown = false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                downX = event.x
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = Math.abs(event.y - downY)
                val dx = Math.abs(event.x - downX)
                // A move counts as a pull only when its vertical distance from the down point is
                // larger than its horizontal one, so sideways swipes stay with the children.
                pullingDown = dy > dx
                Timber.d(
                        "dx: " + dx + " dy: " + dy + " dragHelper!!.touchSlop: " + dragHelper!!.touchSlop + " pullingDown: " + pullingDown
                )
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                downY = 0f
                downX = 0f
            }
            else -> {
            }
        }

        // Capture happens here only when the helper would not intercept on its own, no drag is
        // running, and the vertical touch slop has been passed; captureChildView does not go
        // through tryCaptureView.
        if (!dragHelper!!.shouldInterceptTouchEvent(event) && pullingDown) {
            if ((dragHelper!!.viewDragState == ViewDragHelper.STATE_IDLE)) {
                if (dragHelper!!.checkTouchSlop(ViewDragHelper.DIRECTION_VERTICAL)) {
                    val refView = getChildAt(0)
                    if (refView != null) {
                        listener!!.onPullStarted()
                        dragHelper!!.captureChildView(refView, event.getPointerId(0))
                        return dragHelper!!.viewDragState == ViewDragHelper.STATE_DRAGGING
                    }
                }
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper!!.processTouchEvent(event)
        // Returning true while a child is captured keeps the rest of the gesture coming to this
        // view.
        return dragHelper!!.capturedView != null
    }

    interface Listener {
        fun onDragProgress(percent: Float)

        fun onDismissed()

        fun onPullStarted()
    }

    inner class ViewDragCallback(val pullDismissLayout: PullDismissLayout) : ViewDragHelper.Callback() {
        private var capturedTop = 0
        private var dragPercent = 0f
        private var dismissing = false
        private var capturedView: View? = null

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return capturedView == null
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            capturedView = capturedChild
            capturedTop = capturedChild.top
            dragPercent = 0f
            dismissing = false
        }

        override fun onViewDragStateChanged(state: Int) {
            if (capturedView != null) {
                // State 0 is ViewDragHelper's idle state, reached when a settle ends; the child is
                // removed only after a release that set dismissing.
                if (dismissing && state == 0) {
                    pullDismissLayout.removeView(capturedView)
                    if (pullDismissLayout.listener != null) {
                        pullDismissLayout.listener!!.onDismissed()
                    }
                }
            }
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Stops the child at the layout's top edge, so it can move down but never above it.
            return if (top < 0) 0 else top
        }

        @SuppressLint("NewApi")
        override fun onViewPositionChanged(view: View, left: Int, top: Int, dx: Int, dy: Int) {
            val layoutHeight = pullDismissLayout.height
            val dragDist = top - capturedTop
            val percent = Math.abs(dragDist).toFloat()
            // Example: in an 800 px layout, moving top from 0 to 200 gives dragPercent 0.25 and,
            // with animateAlpha, alpha 0.75; a zero height leaves the previous fraction in place.
            if (layoutHeight > 0) {
                dragPercent = percent / layoutHeight
            }
            if (pullDismissLayout.listener != null) {
                pullDismissLayout.listener!!.onDragProgress(dragPercent)
            }
            if (pullDismissLayout.animateAlpha) {
                view.alpha = 1f - dragPercent
                pullDismissLayout.invalidate()
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            Timber.d("dragPercent $dragPercent Math.abs(yvel): ${Math.abs(yvel)} pullDismissLayout.minFlingVelocity: ${pullDismissLayout.minFlingVelocity*100}")
            // Any drag of at least 1% of the height dismisses, for example 10 px in a 1000 px
            // layout; a shorter drag settles the child back to its captured top.
            dismissing = dragPercent >= .01f
            val targetTop: Int = if (dismissing) {
                pullDismissLayout.height
            } else {
                capturedTop
            }
            pullDismissLayout.dragHelper!!.settleCapturedViewAt(0, targetTop)
            pullDismissLayout.invalidate()
        }
    }

    init {
        if (!isInEditMode) {
            minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity.toFloat()
            // A sensitivity of 2 halves the helper's touch slop; in edit mode no helper is
            // created.
            dragHelper = ViewDragHelper.create(this, 2f, ViewDragCallback(this))
        }
    }
}
