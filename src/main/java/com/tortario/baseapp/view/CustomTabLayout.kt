/*
 * A TabLayout that, before each measure pass, gives every tab a minimum width of the display width
 * divided by the tab count, so the tabs share the full screen width.
 */
package com.tortario.baseapp.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout

class CustomTabLayout constructor(
    context: Context,
    attrs: AttributeSet
) : TabLayout(context, attrs) {
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Child 0 is the tab strip, which holds one view per tab.
        val slidingTabStrip = getChildAt(0) as ViewGroup
        val tabCount = slidingTabStrip.childCount
        if (tabCount != 0) {
            // Integer division drops the remainder; for example, 1080 px over 7 tabs gives 154
            // each. Zero tabs are skipped to avoid dividing by zero.
            val width = context.resources.displayMetrics.widthPixels / tabCount
            if (tabCount > 0) {
                var index = 0
                do {
                    slidingTabStrip.getChildAt(index++).minimumWidth = width
                } while (index < tabCount)
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
