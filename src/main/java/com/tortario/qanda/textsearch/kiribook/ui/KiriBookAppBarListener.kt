/*
 * Switches the KiriBookActivity toolbar between a collapsed style and an expanded style as the
 * AppBarLayout scrolls. Only an offset whose magnitude equals totalScrollRange counts as
 * collapsed; any other offset counts as expanded. activity.pendingFlag is shared with the activity
 * and records the style last applied: true for collapsed, false for expanded. The background,
 * title and three icons are reset only when that style changes.
 */
package com.tortario.qanda.textsearch.kiribook.ui

import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import com.tortario.qanda.R
import kotlin.math.abs

class KiriBookAppBarListener(private val activity: KiriBookActivity) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        activity.binding.apply {
            // Example: with totalScrollRange 300, an offset of -300 gives 0 and counts as
            // collapsed, while -299 counts as expanded.
            if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
                toolbar.isVisible = true
                if (activity.pendingFlag != true) {
                    activity.pendingFlag = true
                    toolbar.setBackgroundResource(R.color.sky_white)
                    toolbarTitle.isVisible = true
                    icon1.setImageResource(R.drawable.selector_back)
                    icon2.setImageResource(R.drawable.ic_search1)
                    icon3.setImageResource(R.drawable.ic_script_new)
                }
            } else {
                // The toolbar is made visible in both branches on every callback, whatever the
                // flag holds.
                toolbar.isVisible = true
                // != false is also true while pendingFlag is null, so the first non-collapsed
                // callback applies the expanded style.
                if (activity.pendingFlag != false) {
                    activity.pendingFlag = false
                    toolbar.setBackgroundResource(R.color.sky_transparent)
                    toolbarTitle.isVisible = false
                    icon1.setImageResource(R.drawable.selector_back_white)
                    icon2.setImageResource(R.drawable.ic_search_sky_white)
                    icon3.setImageResource(R.drawable.ic_script_sky_new)
                }
            }
        }
    }
}
