/*
 * Lets a CoordinatorLayout child be dragged away with a ViewDragHelper, fading it as it moves and
 * reporting the result to an OnDismissListener. onInterceptTouchEvent creates the helper on the
 * first gesture that starts inside the child, and from then on onTouchEvent forwards every event
 * to it. DragCallback locks each drag to one axis, limits the position by the swipeDirection
 * bitmask, sets alpha from the distance moved, and on release settles the view either back to its
 * start or off by one drag range. DismissRunnable advances that settling once per animation frame
 * and calls onDismiss when it ends. onLayoutChild also adds an accessibility dismiss action that
 * moves the child out of view without any drag.
 */
package com.tortario.qanda.baseapp.ui.behavior

import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A [CoordinatorLayout.Behavior] that implements the 'swipe-to-dismiss' gesture
 * for a child of a [CoordinatorLayout].
 */
class SwipeDismissBehavior<V : View> : CoordinatorLayout.Behavior<V>() {
    /**
     * Listener interface for binding to changes of swipe dismiss events.
     */
    interface OnDismissListener {
        /**
         * Called when the given `view` has been swiped away.
         */
        fun onDismiss(view: View)

        /**
         * Called when the drag state has changed.
         *
         * @param state the new drag state of the [ViewDragHelper].
         */
        fun onDragStateChanged(state: Int)
    }

    /**
     * Drag callback for the [ViewDragHelper].
     */
    private inner class DragCallback : ViewDragHelper.Callback() {
        /**
         * Position of the view when it was captured; clamping, fade distance and release targets
         * are all measured from here.
         */
        private var originalLeft = 0
        private var originalTop = 0
        /**
         * -1 means no pointer holds the view; onViewReleased resets it to -1.
         */
        private var activePointerId = -1

        /**
         * Axis the current drag is locked to.
         */
        private var dragState = DRAG_AXIS_NONE

        /**
         * While one pointer holds the view, capture attempts by any other pointer are refused, so
         * a second finger cannot take over the drag.
         */
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return (activePointerId == -1 || activePointerId == pointerId) && canSwipeDismiss(child)
        }

        override fun onViewCaptured(capturedChild: View, pointerId: Int) {
            activePointerId = pointerId
            originalLeft = capturedChild.left
            originalTop = capturedChild.top
        }

        /**
         * A new drag clears the axis lock so that the next clamp call can choose the axis again.
         */
        override fun onViewDragStateChanged(state: Int) {
            if (state == ViewDragHelper.STATE_DRAGGING) {
                dragState = DRAG_AXIS_NONE
            }
            if (listener != null) {
                listener!!.onDragStateChanged(state)
            }
        }

        /**
         * The first clamp method that runs with its axis enabled locks the drag to that axis, and
         * from then on the other clamp returns the current coordinate unchanged. Example: LTR,
         * START_TO_END only, originalLeft 0, width 300 gives range 300 and allowed left 0..300, so
         * a move to -50 is clamped to 0.
         */
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            if (dragState == DRAG_AXIS_VERTICAL) {
                return child.left
            }
            // In RTL the start side is the right, so START_TO_END allows leftward movement and
            // END_TO_START rightward.
            val isRtl = ((ViewCompat
                    .getLayoutDirection(child) == ViewCompat.LAYOUT_DIRECTION_RTL))
            val leftRestrict: Int
            val rightRestrict: Int
            // The HORIZONTAL check comes first, so with both horizontal bits set the view may move
            // to either side.
            if (swipeDirection and SWIPE_DIRECTION_HORIZONTAL == SWIPE_DIRECTION_HORIZONTAL) {
                leftRestrict = originalLeft - getViewHorizontalDragRange(child)
                rightRestrict = originalLeft + getViewHorizontalDragRange(child)
            } else if (swipeDirection and SWIPE_DIRECTION_START_TO_END == SWIPE_DIRECTION_START_TO_END) {
                if (isRtl) {
                    leftRestrict = originalLeft - getViewHorizontalDragRange(
                        child
                    )
                    rightRestrict = originalLeft
                } else {
                    leftRestrict = originalLeft
                    rightRestrict = originalLeft + getViewHorizontalDragRange(child)
                }
            } else if (swipeDirection and SWIPE_DIRECTION_END_TO_START == SWIPE_DIRECTION_END_TO_START) {
                if (isRtl) {
                    leftRestrict = originalLeft
                    rightRestrict = originalLeft + getViewHorizontalDragRange(
                        child
                    )
                } else {
                    leftRestrict = originalLeft - getViewHorizontalDragRange(child)
                    rightRestrict = originalLeft
                }
            } else {
                // No horizontal bit is set: the view does not move sideways and the axis stays
                // unlocked.
                return child.left
            }
            dragState = DRAG_AXIS_HORIZONTAL
            return left.coerceIn(leftRestrict, rightRestrict)
        }

        /**
         * Same scheme as the horizontal clamp. Example: BOTTOM_TO_TOP only, originalTop 100,
         * height 200 gives range 300 and allowed top -200..100.
         */
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            if (dragState == DRAG_AXIS_HORIZONTAL) {
                return child.top
            }

            val topRestrict: Int
            val bottomRestrict: Int
            if (swipeDirection and SWIPE_DIRECTION_VERTICAL == SWIPE_DIRECTION_VERTICAL) {
                topRestrict = originalTop - getViewVerticalDragRange(child)
                bottomRestrict = originalTop + getViewVerticalDragRange(child)
            } else if (swipeDirection and SWIPE_DIRECTION_TOP_TO_BOTTOM == SWIPE_DIRECTION_TOP_TO_BOTTOM) {
                topRestrict = originalTop
                bottomRestrict = originalTop + getViewVerticalDragRange(child)
            } else if (swipeDirection and SWIPE_DIRECTION_BOTTOM_TO_TOP == SWIPE_DIRECTION_BOTTOM_TO_TOP) {
                topRestrict = originalTop - getViewVerticalDragRange(child)
                bottomRestrict = originalTop
            } else {
                return child.top
            }
            dragState = DRAG_AXIS_VERTICAL
            return top.coerceIn(topRestrict, bottomRestrict)
        }

        /**
         * Alpha falls linearly between alphaStartDistance and alphaEndDistance, taken as fractions
         * of the drag range. Example: defaults 0 and 0.5 with range 300 fade over 0..150 px, so a
         * distance of 75 gives alpha 1 - 75/150 = 0.5.
         */
        override fun onViewPositionChanged(
            child: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        ) {
            val startAlphaSwipeDistance: Float
            val endAlphaSwipeDistance: Float
            val fullDistance: Float
            val distance: Int
            if (dragState == DRAG_AXIS_HORIZONTAL) {
                distance = abs(left - originalLeft)
                fullDistance = getViewHorizontalDragRange(child).toFloat()
                startAlphaSwipeDistance = fullDistance * alphaStartDistance
                endAlphaSwipeDistance = fullDistance * alphaEndDistance
            } else if (dragState == DRAG_AXIS_VERTICAL) {
                distance = abs(top - originalTop)
                fullDistance = getViewVerticalDragRange(child).toFloat()
                startAlphaSwipeDistance = fullDistance * alphaStartDistance
                endAlphaSwipeDistance = fullDistance * alphaEndDistance
            } else {
                // No axis is locked yet, so alpha is left as it is.
                return
            }
            if (distance <= startAlphaSwipeDistance) {
                // Fully opaque
                child.alpha = 1f
            } else if (distance >= endAlphaSwipeDistance) {
                // Fully transparent
                child.alpha = 0f
            } else {
                // Somewhere in between
                // Decrease alpha of view
                val distanceSwiped = distance - startAlphaSwipeDistance
                val swipeRemaining = 1f - distanceSwiped / (endAlphaSwipeDistance - startAlphaSwipeDistance)
                child.alpha = swipeRemaining.coerceIn(
                    0f, 1f
                )
            }
        }

        /**
         * The range adds originalLeft to the width, so a child laid out further from the left
         * travels farther: left 20 and width 300 give 320.
         */
        override fun getViewHorizontalDragRange(child: View): Int {
            return originalLeft + child.width
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return originalTop + child.height
        }

        /**
         * A dismiss sends the view off by one drag range in the direction it lies from its start,
         * or, when it is exactly at the start, in the sign of the velocity. Example: originalLeft
         * 0, range 300, child.left -40 gives targetLeft -300.
         */
        override fun onViewReleased(
            child: View,
            xvel: Float,
            yvel: Float
        ) {
            // Freed at once so that any pointer may capture the view during or after the settle.
            activePointerId = -1
            val targetLeft: Int
            val targetTop: Int
            var dismiss = false
            if (dragState == DRAG_AXIS_HORIZONTAL) {
                val distance = getViewHorizontalDragRange(child)
                if (canDismissHorizontally(child, xvel)) {
                    targetLeft = if (child.left < originalLeft || (child.left == originalLeft && xvel < 0f))
                        originalLeft - distance
                    else
                        originalLeft + distance
                    dismiss = true
                } else {
                    targetLeft = originalLeft
                }
                // Only the locked axis moves; the other coordinate stays where it is.
                targetTop = child.top
            } else if (dragState == DRAG_AXIS_VERTICAL) {
                val distance = getViewVerticalDragRange(child)
                val canDismiss = canDismissVertically(child, yvel)
                dismiss = canDismiss
                targetLeft = child.left
                targetTop = if (canDismiss) {
                    if (child.top < originalTop || (child.top == originalTop && yvel < 0f)) originalTop - distance else originalTop + distance
                } else {
                    originalTop
                }
            } else {
                // Nothing was moved on either axis, so there is nothing to settle or dismiss.
                return
            }
            // settleCapturedViewAt returns true while movement remains, and DismissRunnable then
            // drives it frame by frame; false means the view is already at the target, so a
            // dismiss is reported right away.
            if (viewDragHelper!!.settleCapturedViewAt(targetLeft, targetTop)) {
                ViewCompat.postOnAnimation(child, DismissRunnable(child, dismiss, viewDragHelper!!, listener))
            } else if (dismiss) {
                listener?.onDismiss(child)
            }
        }

        /**
         * A fling faster than minFlingVelocity decides on its own, and only a direction that is
         * enabled for the current layout direction counts; a fast fling the other way returns
         * false without checking distance. Otherwise the drag must reach dragDismissRatio of the
         * width, for example 150 px for width 300 at 0.5.
         */
        private fun canDismissHorizontally(child: View, xvel: Float): Boolean {
            if (abs(xvel) > minFlingVelocity) {
                val isRtl = ViewCompat.getLayoutDirection(child) == ViewCompat.LAYOUT_DIRECTION_RTL
                if (swipeDirection and SWIPE_DIRECTION_HORIZONTAL == SWIPE_DIRECTION_HORIZONTAL) {
                    return true
                }
                if (swipeDirection and SWIPE_DIRECTION_START_TO_END == SWIPE_DIRECTION_START_TO_END) {
                    return if (isRtl) xvel < 0f else xvel > 0f
                }
                return swipeDirection and SWIPE_DIRECTION_END_TO_START == SWIPE_DIRECTION_END_TO_START &&
                    (if (isRtl) xvel > 0f else xvel < 0f)
            }
            val distance = child.left - originalLeft
            val thresholdDistance = (child.width * dragDismissRatio).roundToInt()
            return abs(distance) >= thresholdDistance
        }

        /**
         * Same rule as the horizontal check, except that a speed exactly equal to minFlingVelocity
         * already counts as a fling here.
         */
        private fun canDismissVertically(child: View, yvel: Float): Boolean {
            if (abs(yvel) >= minFlingVelocity) {
                if (swipeDirection and SWIPE_DIRECTION_VERTICAL == SWIPE_DIRECTION_VERTICAL) {
                    return true
                }
                if (swipeDirection and SWIPE_DIRECTION_TOP_TO_BOTTOM == SWIPE_DIRECTION_TOP_TO_BOTTOM) {
                    return yvel > 0f
                }
                if (swipeDirection and SWIPE_DIRECTION_BOTTOM_TO_TOP == SWIPE_DIRECTION_BOTTOM_TO_TOP) {
                    return yvel < 0f
                }
                return false
            }
            val distance = child.top - originalTop
            val thresholdDistance = (child.height * dragDismissRatio).roundToInt()
            return abs(distance) >= thresholdDistance
        }
    }

    /**
     * Post runnable which dismisses a view if it can still be dragged, otherwise notifies any
     * listeners that dismiss has completed.
     */
    class DismissRunnable(
        private val view: View,
        private val dismissable: Boolean,
        private val viewDragHelper: ViewDragHelper,
        private val listener: OnDismissListener?
    ) : Runnable {
        /**
         * continueSettling(true) moves the view one step; the runnable reposts itself until
         * settling ends, then calls onDismiss only when the release chose a dismiss.
         */
        override fun run() {
            if (viewDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this)
            } else if (dismissable) {
                listener?.onDismiss(view)
            }
        }
    }

    /**
     * Moves the view up by top plus height so that its bottom lands at 0, for example top 100 and
     * height 200 give an offset of -300. It then hides v and notifies the listener; view is the
     * child bound in updateAccessibilityActions, v the view the command runs on.
     */
    private fun performDismiss(view: View, v: View, info: AccessibilityViewCommand.CommandArguments?): Boolean {
        return if (canSwipeDismiss(v)) {
            ViewCompat.offsetTopAndBottom(view, -(view.top + view.height))
            v.alpha = 0f
            listener?.onDismiss(v)
            true
        } else {
            false
        }
    }

    /**
     * Fade start and end, as fractions of the drag range used in onViewPositionChanged.
     */
    private var alphaStartDistance = 0f
    private var alphaEndDistance = 0.5f
    /**
     * Fraction of the child's width or height a slow drag must reach to dismiss.
     */
    private var dragDismissRatio = 0.5f
    /**
     * sensitivity is passed to ViewDragHelper.create only when useSensitivity is true, and only at
     * creation.
     */
    private var useSensitivity = false
    private var sensitivity = 0.0f
    /**
     * Bitmask of the SWIPE_DIRECTION flags; the default enables all four directions.
     */
    private var swipeDirection = SWIPE_DIRECTION_ANY
    private var listener: OnDismissListener? = null
    private var viewDragHelper: ViewDragHelper? = null
    /**
     * Holds dp until the helper is created, then pixels per second; at density 2 the default
     * becomes 800.
     */
    private var minFlingVelocity = 400f
    /**
     * True while the current gesture began inside the child's bounds.
     */
    private var touchDown = false
    private val dragCallback = DragCallback()

    /**
     * Before the first intercept creates the helper, events are not consumed; afterwards every
     * event is forwarded and consumed.
     */
    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (viewDragHelper != null) {
            viewDragHelper!!.processTouchEvent(event)
            return true
        }
        return false
    }

    /**
     * Whether the given child may be swiped away; every child may.
     *
     * @param child the child view to potentially be swiped away
     */
    fun canSwipeDismiss(child: View): Boolean {
        return true
    }

    /**
     * ACTION_DOWN decides by hit test whether this gesture goes to the helper. Later events go
     * only while touchDown holds, and UP or CANCEL is still forwarded, because
     * dispatchEventToHelper was read before touchDown was cleared.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        var dispatchEventToHelper = touchDown
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dispatchEventToHelper = parent.isPointInChildBounds(
                    child,
                    event.x.roundToInt(), event.y.roundToInt()
                )
                touchDown = dispatchEventToHelper
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touchDown = false
        }
        if (dispatchEventToHelper) {
            if (viewDragHelper == null) {
                viewDragHelper = if (useSensitivity)
                    ViewDragHelper.create(parent, sensitivity, dragCallback)
                else
                    ViewDragHelper.create(parent, dragCallback)
                // Runs only when the helper is created, so the dp value is converted once and not
                // scaled again.
                minFlingVelocity = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minFlingVelocity, child.resources.getDisplayMetrics())
            }
            return viewDragHelper!!.shouldInterceptTouchEvent(event)
        }
        return false
    }

    /**
     * Only a child left at AUTO is made important for accessibility and given the dismiss action;
     * a child with an explicit setting keeps it and gets no action here.
     */
    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        val handled = super.onLayoutChild(parent, child, layoutDirection)
        if (ViewCompat.getImportantForAccessibility(child) == ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            ViewCompat.setImportantForAccessibility(child, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES)
            updateAccessibilityActions(child)
        }
        return handled
    }

    /**
     * Set up accessibility delegate to describe accessible action.
     *
     * @param child the child view perform swipe dismiss.
     */
    fun updateAccessibilityActions(child: View) {
        // Removing first keeps repeated calls from stacking actions, and the action is added back
        // only when canSwipeDismiss allows it.
        ViewCompat.removeAccessibilityAction(child, AccessibilityNodeInfoCompat.ACTION_DISMISS)
        if (canSwipeDismiss(child)) {
            ViewCompat.replaceAccessibilityAction(child, AccessibilityActionCompat.ACTION_DISMISS, null) { v: View, info: AccessibilityViewCommand.CommandArguments? -> performDismiss(child, v, info) }
        }
    }

    /**
     * Direction flags are single bits joined with or, so HORIZONTAL is 0x3, VERTICAL 0xC and ANY
     * 0xF.
     */
    companion object {
        /**
         * Swipe direction that reacts on swipe from the start side to the end side.
         */
        private const val SWIPE_DIRECTION_START_TO_END = 0x1

        /**
         * Swipe direction that reacts on swipe from the end side to the start side.
         */
        private const val SWIPE_DIRECTION_END_TO_START = 0x2

        /**
         * Swipe direction that reacts on swipe from the top to the bottom.
         */
        private const val SWIPE_DIRECTION_TOP_TO_BOTTOM = 0x4

        /**
         * Swipe direction that reacts on swipe from the bottom to the top.
         */
        private const val SWIPE_DIRECTION_BOTTOM_TO_TOP = 0x8

        /**
         * Swipe direction that reacts on swipe toward either horizontal side.
         */
        private const val SWIPE_DIRECTION_HORIZONTAL =
            SWIPE_DIRECTION_START_TO_END or SWIPE_DIRECTION_END_TO_START

        /**
         * Swipe direction that reacts on swipe toward either vertical side.
         */
        private const val SWIPE_DIRECTION_VERTICAL =
            SWIPE_DIRECTION_TOP_TO_BOTTOM or SWIPE_DIRECTION_BOTTOM_TO_TOP

        /**
         * Swipe direction that reacts on swipe toward any direction.
         */
        private const val SWIPE_DIRECTION_ANY =
            (SWIPE_DIRECTION_HORIZONTAL or SWIPE_DIRECTION_VERTICAL)

        // Axis a drag is locked to once it starts moving.
        private const val DRAG_AXIS_NONE = 0
        /**
         * Values for dragState: a drag starts at NONE and is set to one of these by the first
         * clamp method that moves it.
         */
        private const val DRAG_AXIS_HORIZONTAL = 1
        private const val DRAG_AXIS_VERTICAL = 2
    }
}
