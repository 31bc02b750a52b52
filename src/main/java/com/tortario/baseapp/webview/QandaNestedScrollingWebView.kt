/*
 * WebView that takes part in AndroidX nested scrolling as a child. Each vertical drag or fling is
 * first offered to a nested scrolling parent, then applied to this view, and any leftover is
 * passed back to the parent. onInterceptTouchEvent and onTouchEvent track the active pointer,
 * touch slop and velocity. A move goes through dispatchNestedPreScroll, then overScrollInternal,
 * then dispatchNestedScroll. On release a fast enough gesture starts an OverScroller fling, which
 * computeScroll advances frame by frame with TYPE_NON_TOUCH dispatches. While a drag is in
 * progress, scroll requests that WebView makes itself through overScrollBy are ignored, so the
 * view is moved by this code alone.
 */
package com.tortario.baseapp.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.OverScroller
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import com.tortario.baseapp.view.webview.QandaWebView
import kotlin.math.abs

class QandaNestedScrollingWebView(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0,
	attributeCount: Int = 0
) : QandaWebView(context, attrs, defStyle, attributeCount), NestedScrollingChild3 {

	/**
	 * Two-argument constructor used when the view is inflated from XML; styles default to 0.
	 */
	constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0, 0)

	private var lastMotionY = 0
	private var lastScrollY = 0
	/**
	 * Id of the pointer whose Y drives scrolling, or INVALID_POINTER when no gesture is active.
	 */
	private var activePointerId = INVALID_POINTER
	private var isBeingDragged = false
	private var scroller: OverScroller
	private var touchSlop = 0
	private var minimumFlingVelocity = 0
	private var maximumFlingVelocity = 0
	private var velocityTracker: VelocityTracker? = null
	/**
	 * Total distance this view has moved in the window because parents scrolled during the current
	 * gesture; it is added to the copies fed to the velocity tracker.
	 */
	private var nestedYOffset = 0
	private val childHelper = NestedScrollingChildHelper(this)
	/**
	 * Both arrays are shared across all dispatches, so index 1 is reset to 0 before each use that
	 * reads it back.
	 */
	private val scrollOffset = IntArray(2)
	private val scrollConsumed = IntArray(2)

	init {
		// With OVER_SCROLL_NEVER, overScrollInternal forces both overscroll margins to 0, so
		// scrolling is clamped to the range from 0 to scrollRange.
		overScrollMode = View.OVER_SCROLL_NEVER
		scroller = OverScroller(getContext())
		val configuration: ViewConfiguration = ViewConfiguration.get(getContext())
		touchSlop = configuration.scaledTouchSlop
		minimumFlingVelocity = configuration.scaledMinimumFlingVelocity
		maximumFlingVelocity = configuration.scaledMaximumFlingVelocity
		isNestedScrollingEnabled = true
	}

	/**
	 * Equals the full vertical content range; the visible extent is not subtracted.
	 */
	private val scrollRange: Int
		get() = computeVerticalScrollRange()

	/**
	 * Advances a running fling by the scroller's change since the last frame. Example: lastScrollY
	 * 200 and currY 260 give dy 60. If the parent pre-consumes 20, this view gets 40. If it moves
	 * 30, the remaining 10 goes to the parent, and when the parent takes all 10, dy ends at 0 and
	 * the fling continues.
	 */
	override fun computeScroll() {
		if (scroller.isFinished) return

		scroller.computeScrollOffset()
		var dy = scroller.currY - lastScrollY
		lastScrollY = scroller.currY

		scrollConsumed[1] = 0
		// Type TYPE_NON_TOUCH marks these dispatches as fling-driven, matching the nested scroll
		// started in startScrollAnimation.
		dispatchNestedPreScroll(0, dy, scrollConsumed, null, ViewCompat.TYPE_NON_TOUCH)
		dy -= scrollConsumed[1]

		if (dy != 0) {
			val range: Int = this.scrollRange
			val oldY: Int = scrollY
			overScrollInternal(0, dy, scrollX, oldY, 0, range, 0, 0, false)
			val scrolledDeltaY: Int = scrollY - oldY
			val unconsumedY = dy - scrolledDeltaY

			scrollConsumed[1] = 0
			dispatchNestedScroll(
				0, 0, 0, unconsumedY, scrollOffset,
				ViewCompat.TYPE_NON_TOUCH, scrollConsumed
			)
			dy = unconsumedY - scrollConsumed[1]
		}

		// Any distance left after both this view and the parent had their turn means an edge was
		// reached, so the fling is cancelled.
		if (dy != 0 || scroller.isFinished) stopFling()
		// Schedules the next frame so computeScroll runs again until the scroller finishes.
		if (!scroller.isFinished) ViewCompat.postInvalidateOnAnimation(this)
	}

	private fun stopFling() {
		scroller.abortAnimation()
		stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
	}

	override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean =
		childHelper.dispatchNestedFling(velocityX, velocityY, false)

	override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean =
		childHelper.dispatchNestedPreFling(velocityX, velocityY)

	override fun dispatchNestedPreScroll(
		dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?
	): Boolean =
		dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH)

	override fun dispatchNestedScroll(
		dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?
	): Boolean =
		dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, ViewCompat.TYPE_TOUCH)

	override fun dispatchNestedPreScroll(
		dx: Int,
		dy: Int,
		consumed: IntArray?,
		offsetInWindow: IntArray?,
		type: Int
	): Boolean {
		return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
	}

	override fun dispatchNestedScroll(
		dxConsumed: Int,
		dyConsumed: Int,
		dxUnconsumed: Int,
		dyUnconsumed: Int,
		offsetInWindow: IntArray?,
		type: Int,
		consumed: IntArray
	) {
		childHelper.dispatchNestedScroll(
			dxConsumed,
			dyConsumed,
			dxUnconsumed,
			dyUnconsumed,
			offsetInWindow,
			type,
			consumed
		)
	}

	override fun dispatchNestedScroll(
		dxConsumed: Int,
		dyConsumed: Int,
		dxUnconsumed: Int,
		dyUnconsumed: Int,
		offsetInWindow: IntArray?,
		type: Int
	): Boolean {
		return childHelper.dispatchNestedScroll(
			dxConsumed,
			dyConsumed,
			dxUnconsumed,
			dyUnconsumed,
			offsetInWindow,
			type
		)
	}

	private fun resetTouchState() {
		isBeingDragged = false
		recycleVelocityTracker()
		stopNestedScroll()
	}

	override fun hasNestedScrollingParent(): Boolean = hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)

	private fun startFling(velocityY: Int) {
		// Y bounds are unlimited, with an overfling of half the height. Only frame-to-frame deltas
		// are used in computeScroll, and overScrollInternal does the real clamping.
		scroller.fling(scrollX, scrollY, 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, height / 2)
		startScrollAnimation()
	}

	override fun isNestedScrollingEnabled(): Boolean = childHelper.isNestedScrollingEnabled

	override fun hasNestedScrollingParent(type: Int): Boolean {
		return childHelper.hasNestedScrollingParent(type)
	}

	private fun resetVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain()
		} else {
			velocityTracker?.clear()
		}
	}

	private fun ensureVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain()
		}
	}

	private fun onSecondaryPointerUp(ev: MotionEvent) {
		// Extracts the index of the pointer going up: the action is masked first, then shifted.
		val pointerIndex = ev.action and MotionEvent.ACTION_POINTER_INDEX_MASK shr
				MotionEvent.ACTION_POINTER_INDEX_SHIFT
		val pointerId = ev.getPointerId(pointerIndex)
		if (pointerId == activePointerId) {
			// With the active pointer lifted, tracking moves to the other of the first two
			// pointers. Its Y becomes the new reference so the next move does not jump.
			val newPointerIndex = if (pointerIndex == 0) 1 else 0
			lastMotionY = ev.getY(newPointerIndex).toInt()
			activePointerId = ev.getPointerId(newPointerIndex)

			velocityTracker?.let {
				if (velocityTracker != null) velocityTracker?.clear()
			}
		}
	}

	/**
	 * Clamps the new scroll position to the range from -maxOverScroll to range + maxOverScroll on
	 * each axis and applies it through onOverScrolled. It returns whether either axis was clamped.
	 * Example: scrollY 100, deltaY -150, range 500 and margin 0 give newScrollY -50, which is
	 * clamped to top 0 with clampedY true.
	 */
	private fun overScrollInternal(
		deltaX: Int,
		deltaY: Int,
		scrollX: Int,
		scrollY: Int,
		scrollRangeX: Int,
		scrollRangeY: Int,
		maxOverScrollX: Int,
		maxOverScrollY: Int,
		isTouchEvent: Boolean
	): Boolean {
		val overScrollMode = overScrollMode
		val canScrollHorizontal = computeHorizontalScrollRange() > computeHorizontalScrollExtent()
		val canScrollVertical = computeVerticalScrollRange() > computeVerticalScrollExtent()
		val overScrollHorizontal = overScrollMode == OVER_SCROLL_ALWAYS ||
				overScrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollHorizontal
		val overScrollVertical = overScrollMode == OVER_SCROLL_ALWAYS ||
				overScrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollVertical
		val newScrollX = scrollX + deltaX
		@Suppress("NAME_SHADOWING") val maxOverScrollX = if (!overScrollHorizontal) 0 else maxOverScrollX
		val newScrollY = scrollY + deltaY
		@Suppress("NAME_SHADOWING") val maxOverScrollY = if (!overScrollVertical) 0 else maxOverScrollY
		val left = -maxOverScrollX
		val right = maxOverScrollX + scrollRangeX
		val top = -maxOverScrollY
		val bottom = maxOverScrollY + scrollRangeY
		val clampedX: Boolean
		val newX: Int
		val clampedY: Boolean
		val newY: Int
		when {
			newScrollX > right -> {
				newX = right
				clampedX = true
			}
			newScrollX < left -> {
				newX = left
				clampedX = true
			}
			else -> {
				newX = newScrollX
				clampedX = false
			}
		}
		when {
			newScrollY > bottom -> {
				newY = bottom
				clampedY = true
			}
			newScrollY >= top -> {
				newY = newScrollY
				clampedY = false
			}
			else -> {
				newY = top
				clampedY = true
			}
		}
		// After a vertical clamp, the scroller springs back into range unless a fling parent is
		// attached; that parent may still move things.
		if (clampedY && !hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
			scroller.springBack(newX, newY, 0, 0, 0, scrollRange)
		}
		onOverScrolled(newX, newY, clampedX, clampedY)
		return clampedX || clampedY
	}

	private fun recycleVelocityTracker() {
		velocityTracker?.let {
			it.recycle()
			velocityTracker = null
		}
	}

	override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
		val action = ev.action
		// Once a drag has been claimed, further moves are intercepted without running the checks
		// again.
		if (action == MotionEvent.ACTION_MOVE && isBeingDragged) return true

		when (action and MotionEvent.ACTION_MASK) {
			MotionEvent.ACTION_DOWN -> {
				lastMotionY = ev.y.toInt()
				activePointerId = ev.getPointerId(0)

				resetVelocityTracker()
				velocityTracker?.addMovement(ev)

				scroller.computeScrollOffset()
				// A touch that lands during a fling counts as an immediate drag, so it takes over
				// the fling.
				isBeingDragged = !scroller.isFinished

				startNestedScroll(ViewGroup.SCROLL_AXIS_VERTICAL)
			}
			MotionEvent.ACTION_MOVE -> {
				val activePointerId = activePointerId
				// If no pointer is being tracked, this returns true and intercepts the event.
				if (activePointerId == INVALID_POINTER) return true

				val pointerIndex = ev.findPointerIndex(activePointerId)
				if (pointerIndex == -1) return true

				val y = ev.getY(pointerIndex).toInt()
				val deltaY = lastMotionY - y
				if (abs(deltaY) > touchSlop &&
					nestedScrollAxes and ViewGroup.SCROLL_AXIS_VERTICAL == 0
				) {
					isBeingDragged = true
					lastMotionY = y
					ensureVelocityTracker()
					velocityTracker?.addMovement(ev)
					nestedYOffset = 0
					parent?.requestDisallowInterceptTouchEvent(true)
				}

				return isBeingDragged
			}
			MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
				isBeingDragged = false
				activePointerId = INVALID_POINTER
				recycleVelocityTracker()
				// springBack returns true only when the position is outside the range, so an
				// animation frame is requested only then.
				if (scroller.springBack(scrollX, scrollY, 0, 0, 0, scrollRange)) {
					ViewCompat.postInvalidateOnAnimation(this)
				}
				stopNestedScroll()
			}
			MotionEvent.ACTION_POINTER_UP -> onSecondaryPointerUp(ev)
		}

		return isBeingDragged
	}

	@SuppressLint("ClickableViewAccessibility")
	override fun onTouchEvent(ev: MotionEvent): Boolean {
		ensureVelocityTracker()

		var activeIndex = 0
		val vtev: MotionEvent = MotionEvent.obtain(ev)
		val actionMasked: Int = ev.actionMasked
		if (actionMasked == MotionEvent.ACTION_DOWN) nestedYOffset = 0

		vtev.offsetLocation(0f, nestedYOffset.toFloat())
		when (actionMasked) {
			MotionEvent.ACTION_DOWN -> {
				// Touching during a fling grabs the gesture, stops the fling, and stops ancestors
				// from intercepting.
				isBeingDragged = !scroller.isFinished
				if (isBeingDragged) parent?.requestDisallowInterceptTouchEvent(true)
				if (!scroller.isFinished) stopFling()
				lastMotionY = ev.y.toInt()
				activePointerId = ev.getPointerId(0)
				startNestedScroll(ViewGroup.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
			}
			MotionEvent.ACTION_MOVE -> {
				activeIndex = ev.findPointerIndex(activePointerId)
				if (activeIndex == -1) {
					vtev.recycle()
					// The active pointer is missing from this event, so it goes straight to
					// WebView without tracking; the copy is recycled first so it is not leaked.
					return super.onTouchEvent(ev)
				}

				val y: Int = ev.getY(activeIndex).toInt()
				var deltaY = lastMotionY - y
				if (dispatchNestedPreScroll(
						0, deltaY, scrollConsumed,
						scrollOffset, ViewCompat.TYPE_TOUCH
					)
				) {
					deltaY -= scrollConsumed[1]
					// The parent's pre-scroll may have moved this view in the window; the offset
					// is kept so later velocity samples share one frame of reference.
					nestedYOffset += scrollOffset[1]
				}
				if (!isBeingDragged && abs(deltaY) > touchSlop) {
					parent?.requestDisallowInterceptTouchEvent(true)
					isBeingDragged = true
					// Removes the slop from the first delta so scrolling starts from where the
					// threshold was crossed. Example: deltaY 20 with slop 8 scrolls 12.
					if (deltaY > 0) deltaY -= touchSlop
					else deltaY += touchSlop
				}
				if (isBeingDragged) {
					// The subtraction makes up for any window movement caused by the parent's
					// pre-scroll, so the next delta is measured from where the finger now is.
					lastMotionY = y - scrollOffset[1]
					val oldY: Int = scrollY
					val range: Int = this.scrollRange
					if (overScrollInternal(0, deltaY, 0, oldY, 0, range, 0, 0, true) &&
						!hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)
					) {
						// After hitting an edge with no parent present, the velocity is discarded
						// so that a release right away does not fling further into the edge.
						velocityTracker?.clear()
					}

					val scrolledDeltaY: Int = scrollY - oldY
					val unconsumedY = deltaY - scrolledDeltaY
					scrollConsumed[1] = 0
					dispatchNestedScroll(
						0, scrolledDeltaY, 0, unconsumedY, scrollOffset,
						ViewCompat.TYPE_TOUCH, scrollConsumed
					)
					// Same adjustment again, this time for movement caused by the parent consuming
					// the leftover scroll.
					lastMotionY -= scrollOffset[1]
					nestedYOffset += scrollOffset[1]
				}
			}
			MotionEvent.ACTION_UP -> {
				// ensureVelocityTracker at the start of this method means a tracker is present
				// here.
				val velocityTracker = velocityTracker ?: throw IllegalArgumentException("Required value was null.")
				velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity)
				// The sign is flipped further down, because a finger moving up gives a negative Y
				// velocity but must scroll the content down. Example: -3000 px/s becomes a fling
				// of +3000.
				val initialVelocity: Int = velocityTracker.getYVelocity(activePointerId).toInt()
				if (abs(initialVelocity) > minimumFlingVelocity) {
					// If the parent claims the pre-fling, this view neither reports the fling nor
					// flings itself.
					if (!dispatchNestedPreFling(0f, (-initialVelocity).toFloat())) {
						dispatchNestedFling(0f, (-initialVelocity).toFloat(), true)
						startFling(-initialVelocity)
					}
				} else if (scroller.springBack(scrollX, scrollY, 0, 0, 0, scrollRange)) {
					ViewCompat.postInvalidateOnAnimation(this)
				}
				activePointerId = INVALID_POINTER
				resetTouchState()
			}
			MotionEvent.ACTION_CANCEL -> {
				if (isBeingDragged && scroller.springBack(scrollX, scrollY, 0, 0, 0, scrollRange)) {
					ViewCompat.postInvalidateOnAnimation(this)
				}
				activePointerId = INVALID_POINTER
				resetTouchState()
			}
			MotionEvent.ACTION_POINTER_DOWN -> {
				activeIndex = ev.actionIndex
				lastMotionY = ev.getY(activeIndex).toInt()
				activePointerId = ev.getPointerId(activeIndex)
			}
			MotionEvent.ACTION_POINTER_UP -> {
				onSecondaryPointerUp(ev)
				// Re-reads the reference Y from whichever pointer is active after
				// onSecondaryPointerUp.
				lastMotionY = ev.getY(ev.findPointerIndex(activePointerId)).toInt()
			}
		}

		// The offset copy is recorded after the event is handled. After UP or CANCEL the tracker
		// has already been recycled, so those final events are not recorded.
		velocityTracker?.let {
			if (velocityTracker != null) velocityTracker?.addMovement(vtev)
		}

		vtev.recycle()
		// WebView always receives the original event too, so its own input handling still runs,
		// while overScrollBy keeps it from scrolling during a drag.
		return super.onTouchEvent(ev)
	}

	override fun overScrollBy(
		deltaX: Int,
		deltaY: Int,
		scrollX: Int,
		scrollY: Int,
		scrollRangeX: Int,
		scrollRangeY: Int,
		maxOverScrollX: Int,
		maxOverScrollY: Int,
		isTouchEvent: Boolean
	): Boolean {
		// Scrolls that WebView asks for itself are applied only when no drag is being handled
		// here; either way the method returns true.
		if (!isBeingDragged) {
			overScrollInternal(
				deltaX,
				deltaY,
				scrollX,
				scrollY,
				scrollRangeX,
				scrollRangeY,
				maxOverScrollX,
				maxOverScrollY,
				isTouchEvent
			)
		}
		return true
	}

	private fun startScrollAnimation() {
		startNestedScroll(ViewGroup.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
		// The fling starts from scrollY, so this baseline makes the first delta in computeScroll
		// correct.
		lastScrollY = scrollY
		ViewCompat.postInvalidateOnAnimation(this)
	}

	override fun startNestedScroll(axes: Int, type: Int): Boolean {
		return childHelper.startNestedScroll(axes, type)
	}

	override fun stopNestedScroll(type: Int) {
		childHelper.stopNestedScroll(type)
	}

	override fun requestDisallowInterceptTouchEvent(b: Boolean) {
		// Requests to disable interception also drop the velocity tracker; the next onTouchEvent
		// obtains a new one.
		if (b) recycleVelocityTracker()
		super.requestDisallowInterceptTouchEvent(b)
	}

	override fun setNestedScrollingEnabled(enabled: Boolean) {
		childHelper.isNestedScrollingEnabled = enabled
	}

	override fun startNestedScroll(axes: Int): Boolean = startNestedScroll(axes, ViewCompat.TYPE_TOUCH)

	override fun stopNestedScroll() {
		stopNestedScroll(ViewCompat.TYPE_TOUCH)
	}

	/**
	 * Always reports the vertical axis, whatever axes were passed when the nested scroll started.
	 */
	override fun getNestedScrollAxes(): Int = ViewGroup.SCROLL_AXIS_VERTICAL

	private companion object {
		const val INVALID_POINTER = -1
	}

}
