/*
 * A ViewPager that ignores every touch, so pages change only from code; both overrides return
 * false, leaving events to other views.
 */
package com.tortario.qanda.baseapp.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class UnScrollViewPager(
        context: Context,
        attrs: AttributeSet
) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent) = false
    override fun onTouchEvent(ev: MotionEvent) = false
}
