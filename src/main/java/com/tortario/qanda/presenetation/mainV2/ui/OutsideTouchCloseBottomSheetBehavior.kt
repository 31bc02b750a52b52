/*
 * A bottom sheet behavior that collapses the sheet when a touch starts outside it, calling
 * onOutsideTouch first. It also provides a fixed pixel offset expressed as a fraction of screen
 * height.
 */
package com.tortario.qanda.presenetation.mainV2.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tortario.baseapp.R
import com.tortario.qanda.util.view.DimensionUtils

class OutsideTouchCloseBottomSheetBehavior<V : View>(context: Context, attr: AttributeSet) :
    BottomSheetBehavior<V>(context, attr) {

    var onOutsideTouch: (() -> Unit)? = null

    companion object {
        /**
         * The sum of two dpToPx results, computed once when the companion is first used.
         */
        private val minOffsetDp = DimensionUtils.dpToPx(56) + DimensionUtils.dpToPx(172)
        /**
         * Example: offsets totalling 456 px on a display 1920 pixels tall give 0.2375.
         */
        fun offsetRatio(context: Context) =
            minOffsetDp.toFloat() / context.resources.displayMetrics.heightPixels
    }

    // A touch outside the sheet collapses it.
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN && state != BottomSheetBehavior.STATE_COLLAPSED) {
            Rect().apply {
                child.getGlobalVisibleRect(this)
                // The visible rect and the raw coordinates are both in screen space, so the check
                // holds wherever the sheet sits.
                if (!contains(event.rawX.toInt(), event.rawY.toInt())) {
                    onOutsideTouch?.invoke()
                    state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        }
        // The parent behavior still gets the event, so this check does not consume the touch.
        return super.onInterceptTouchEvent(parent, child, event)
    }
}
