/*
 * Reports drags that move a bottom sheet between its collapsed and open states as analytics
 * events. A GestureDetector, fed from onInterceptTouchEvent, sets the scrolling flag on a scroll
 * and clears it on a single tap. The state callback reads that flag together with lastState to
 * decide whether a settled transition came from a drag, and logs an event through the tracker when
 * one is set. It then stores the new settled state and clears the flag, so each drag is reported
 * at most once.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import base.analytics.ui.main.home.log.AnalyticsTracker

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tortario.baseapp.R

class MainHomeBottomSheetBehavior(context: Context, attrs: AttributeSet?) :
    BottomSheetBehavior<View>(context, attrs) {

    private val gestureDetector: GestureDetector
    /**
     * Optional; while null, transitions are still tracked but nothing is logged.
     */
    var tracker: AnalyticsTracker? = null

    // True while a scroll gesture is in progress on the sheet
    var scrolling = false

    // Last settled state among expanded, collapsed and half expanded
    var lastState = STATE_HALF_EXPANDED

    init {
        i(false)
        // The half expanded position sits at 0.72 of the parent's height.
        setHalfExpandedRatio(0.72f)
        h(0)

        addBottomSheetCallback(object : BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Downward case: resting half expanded, a drag sets scrolling, the state passes
                // through dragging and settling, and then reaches collapsed. Those middle states
                // do not change lastState, so it still holds half expanded here and scroll_down is
                // logged.
                if (this@MainHomeBottomSheetBehavior.scrolling && (lastState == STATE_HALF_EXPANDED || lastState == STATE_EXPANDED) && newState == STATE_COLLAPSED) {
                    this@MainHomeBottomSheetBehavior.scrolling = false
                    tracker?.let {
                        R.style.qLog(
                            it.analytics,
                            "home",
                            "sort" to "atype_camera",
                            "action" to "scroll_down"
                        )
                    }
                }
                // Upward case, mirroring the one above: collapsed to half expanded or expanded
                // after a drag.
                if (this@MainHomeBottomSheetBehavior.scrolling && lastState == STATE_COLLAPSED && (newState == STATE_HALF_EXPANDED || newState == STATE_EXPANDED)
                ) {
                    this@MainHomeBottomSheetBehavior.scrolling = false
                    tracker?.let {
                        R.style.qLog(
                            it.analytics,
                            "home",
                            "sort" to "camera_scroll_up"
                        )
                    }
                }

                // Only settled states are recorded, so lastState spans a whole drag-and-settle
                // sequence.
                if (newState == STATE_EXPANDED || newState == STATE_COLLAPSED || newState == STATE_HALF_EXPANDED) {
                    lastState = newState
                    this@MainHomeBottomSheetBehavior.scrolling = false
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        gestureDetector = GestureDetector(context,
            object : GestureDetector.SimpleOnGestureListener () {
                override fun onDown(e: MotionEvent?): Boolean {
                    e?.y
                    return true
                }

                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    scrolling = true
                    return super.onScroll(e1, e2, distanceX, distanceY)
                }

                // A tap clears the flag, so a state change after a tap is not counted as a scroll.
                override fun onSingleTapUp(e: MotionEvent?): Boolean {
                    scrolling = false
                    return super.onSingleTapUp(e)
                }
            })
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: View,
        event: MotionEvent
    ): Boolean {
        // The detector's result is discarded; it only watches events, and interception is left to
        // the base behavior.
        gestureDetector.onTouchEvent(event)
        return super.onInterceptTouchEvent(parent, child, event)
    }

    // Saved state is ignored so the sheet keeps its initial configuration
    override fun onRestoreInstanceState(parent: CoordinatorLayout, child: View, state: Parcelable) {
    }


}
