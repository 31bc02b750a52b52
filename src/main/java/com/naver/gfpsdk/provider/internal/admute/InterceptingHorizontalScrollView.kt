/*
 * A horizontal scroll view that measures its child with an unspecified width that still carries
 * the viewport's content width as a hint, so the child can grow wider than the view. While its
 * content can scroll, it stops ancestors from intercepting the gesture.
 */
package com.naver.gfpsdk.provider.internal.admute

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView

class InterceptingHorizontalScrollView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs, 0) {

    /**
     * The width hint is the parent's size minus the horizontal padding, and never less than 0. The
     * height follows the usual getChildMeasureSpec rules.
     */
    override fun measureChild(child: View, parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        val params = child.layoutParams
        val totalPaddingHorizontal = paddingRight + paddingLeft
        val parentWidth = MeasureSpec.getSize(parentWidthMeasureSpec) - totalPaddingHorizontal
        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
            if (parentWidth > 0) parentWidth else 0, MeasureSpec.UNSPECIFIED)
        val childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec, paddingTop + paddingBottom, params.height)
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    /**
     * Works like measureChild, but also subtracts the child's horizontal margins and widthUsed.
     * The value named horizontalPadding holds the top and bottom padding and margins.
     */
    override fun measureChildWithMargins(child: View, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int) {
        val params = child.layoutParams as MarginLayoutParams
        val totalPaddingHorizontal = paddingRight + paddingLeft + params.leftMargin + params.rightMargin + widthUsed
        val parentWidth = MeasureSpec.getSize(parentWidthMeasureSpec) - totalPaddingHorizontal
        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
            if (parentWidth > 0) parentWidth else 0, MeasureSpec.UNSPECIFIED)
        val horizontalPadding = paddingTop + paddingBottom + params.topMargin + params.bottomMargin
        val childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec, horizontalPadding + heightUsed, params.height)
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    /**
     * When the content can scroll either way, ACTION_DOWN blocks interception by ancestors and
     * ACTION_UP or ACTION_CANCEL releases it. When the content cannot scroll, the method returns
     * false without calling super, so it never takes the touch. With no parent, it falls straight
     * through to super.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        parent?.also { parent ->
            if (canScrollHorizontally(1) || canScrollHorizontally(-1)) {
                when (ev?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            } else {
                return false
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
