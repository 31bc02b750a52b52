/*
 * Handles taps on the badge widget's button at most once per window, logging a widget click with
 * the model's sort order when a tracker is set and then opening the badge list deep link.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.homeWidget

import android.view.View
import app.qanda.main.databinding.HomeBadgesBinding
import com.tortario.baseapp.R.style

class DebouncedClickListener(
    intervalMillis: Long,
    private val model: HomeBadgesModel,
    private val binding: HomeBadgesBinding
) : View.OnClickListener {

    /**
     * Starts at 0, so the first click passes. It is set only for handled clicks, so ignored taps
     * never extend the window: handled at 10000 ms, ignored at 11500, handled at 12000.
     */
    private var lastClickTime: Long = 0

    override fun onClick(view: View?) {
        val currentTime = System.currentTimeMillis()
        // Clicks within 2 seconds of the last handled one are ignored
        if (currentTime - lastClickTime >= 2000) {
            model.analytics?.let {
                style.logEvent(
                    it.tracker,
                    "widget",
                    Pair("sort", model.sortOrder.toString()),
                    Pair("action", "click_widget")
                )
            }

            style.openDeepLink(binding.root.context, "qandadir://badge_list")
            lastClickTime = currentTime
        }
    }
}
